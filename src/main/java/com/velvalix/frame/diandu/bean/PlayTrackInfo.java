/*
 * Usage report for one reader session: the book id, the page, open and close times as strings, and
 * the tracks played.
 */
package com.velvalix.frame.diandu.bean;

import java.util.List;

/**
 * Posted when the reader closes: what was played in the book.
 */
public class PlayTrackInfo {
    private String book_id;
    private int pageNum;
    private String openTime;
    private String closeTime;
    private List<TracksData> tracks;

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public List<TracksData> getTracks() {
        return tracks;
    }

    /**
     * The list is stored as given, not copied, so later changes made through getTracks show up in
     * the report.
     */
    public void setTracks(List<TracksData> tracks) {
        this.tracks = tracks;
    }
}
