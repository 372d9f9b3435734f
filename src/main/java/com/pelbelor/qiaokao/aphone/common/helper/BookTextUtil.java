/*
 * Maps numeric subject, grade and volume ids to Chinese display text, returning an empty string
 * for any id outside the known range.
 */
package com.pelbelor.qiaokao.aphone.common.helper;

/**
 * 科目、年级、学期的显示文字
 */
public class BookTextUtil {
    /**
     * Index 0 is empty so that ids map to positions directly: subject 2 gives 英语, grade 10 gives
     * 高一.
     */
    private static final String[] SUBJECTS = {"", "数学", "英语", "语文", "物理", "化学"};
    private static final String[] GRADES = {"", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "七年级", "八年级", "九年级", "高一", "高二", "高三"};

    public static String getSubjectName(int subjectId) {
        return subjectId > 0 && subjectId < SUBJECTS.length ? SUBJECTS[subjectId] : "";
    }

    public static String getGradeText(int gradeId) {
        return gradeId > 0 && gradeId < GRADES.length ? GRADES[gradeId] : "";
    }

    /**
     * 1 上册，2 下册
     */
    public static String getVolumeText(int volume) {
        return volume == 1 ? "上册" : volume == 2 ? "下册" : "";
    }
}
