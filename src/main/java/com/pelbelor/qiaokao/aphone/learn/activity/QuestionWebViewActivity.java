/*
 * Static fields hold one set of values for the whole process, shared by every instance and caller.
 */
package com.pelbelor.qiaokao.aphone.learn.activity;

import android.app.Activity;

/**
 * 答题网页的作业参数，由视频页写入
 */
public class QuestionWebViewActivity extends Activity {
    public static int homeworkId;
    public static int homeworkItemType;
    public static long catalogId;
    public static int gold;
    public static int answerType;
}
