package com.velvalix.frame.diandu.bean;

/**
 * A page thumbnail: path in the book, local file ("" when absent) and its page label.
 */
public class ThumbnailBean {
    public final String thumbnail;
    public final String localThumbnail;
    public final String pageName;

    public ThumbnailBean(String thumbnail, String localThumbnail, String pageName) {
        this.thumbnail = thumbnail;
        this.localThumbnail = localThumbnail;
        this.pageName = pageName;
    }
}
