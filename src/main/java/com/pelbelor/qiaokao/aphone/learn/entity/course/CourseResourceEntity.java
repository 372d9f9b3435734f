/*
 * Holds a list of Content items, each with video URL, image URL and title, alongside catalog and
 * homework ids, score, gold and time spent. Both classes are Serializable, so the whole object can
 * travel as one extra.
 */
package com.pelbelor.qiaokao.aphone.learn.entity.course;

import java.io.Serializable;
import java.util.List;

/**
 * 课程资源：视频及其作业
 */
public class CourseResourceEntity implements Serializable {
    public List<Content> content;
    public long catalog_id;
    public int homework_id;
    public int homework_item_type;
    public int score;
    public int gold;
    public long spend_time;

    public static class Content implements Serializable {
        public String video_url;
        public String image_url;
        public String material_title;
    }
}
