package com.velvalix.frame.diandu.bean;

/**
 * Posted when the reader closes: the page it closed on.
 */
public class CloseInfo {
    public int pageIndex;

    public CloseInfo(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
