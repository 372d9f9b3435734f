/*
 * One entry of the usage report for a played resource: ids, names and texts, the file path, the
 * chapter, the jump page, start and end values as doubles, and the list of play durations.
 * Identity rests on s_id alone, so collections that use equals or hashCode treat plays of the same
 * resource as one entry, whatever their other fields hold.
 */
package com.velvalix.frame.diandu.bean;

import java.util.List;

/**
 * One played resource in the usage report; equal when the resource id (s_id) is equal.
 */
public class TracksData {
    private String s_id;
    private String g_id;
    private String name;
    private String evaluateText;
    private String file_path;
    private String text;
    private String chapter_id;
    private String chapter_name;
    private int jump_page;
    private double str_date;
    private double end_date;
    private List<Double> durations;

    public String getS_id() {
        return s_id;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public void setG_id(String g_id) {
        this.g_id = g_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEvaluateText(String evaluateText) {
        this.evaluateText = evaluateText;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public void setJump_page(int jump_page) {
        this.jump_page = jump_page;
    }

    public void setStr_date(double str_date) {
        this.str_date = str_date;
    }

    public void setEnd_date(double end_date) {
        this.end_date = end_date;
    }

    public List<Double> getDurations() {
        return durations;
    }

    /**
     * Stored by reference, the same list getDurations returns, so appending to it changes this
     * track.
     */
    public void setDurations(List<Double> durations) {
        this.durations = durations;
    }

    @Override
    public boolean equals(Object o) {
        // Trace: two tracks with s_id "a" are equal even if their texts and dates differ; a track
        // whose s_id is null is equal to no track.
        return o instanceof TracksData && s_id != null && s_id.equals(((TracksData) o).s_id);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal s_id values give equal hashes, and a null s_id hashes to 0.
        return s_id == null ? 0 : s_id.hashCode();
    }

    /** Score of one word of an evaluated sentence. */
    public static class ScoreResult {
        /**
         * A word of the sentence and its score, as a float.
         */
        public String word;
        public float score;
    }
}
