package com.pelbelor.qiaokao.aphone.common.entity;

/**
 * One sentence to read aloud, with its standard audio and the user's last evaluated attempt.
 * last_score is the average line score times 100.
 */
public class LessonSentenceEntity {
    public String english_text;
    public String remark_text;
    public String standard_audio_url;
    public int oral_coefficient;
    public String last_yun_json;
    public String last_audio_url;
    public String last_audio_path;
    public int last_audio_span_time;
    public int last_score;
}
