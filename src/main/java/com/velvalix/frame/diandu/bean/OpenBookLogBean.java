/*
 * Write-only record of one direct book open: user, book, app key, time, server reply and local
 * details, all kept as strings. Nothing here reads the fields back; LocalBookStore appends each
 * record to its log list and stores it with the rest of its data.
 */
package com.velvalix.frame.diandu.bean;

/**
 * Record of a direct book open.
 */
public class OpenBookLogBean {
    private String userID;
    private String bookID;
    private String appkey;
    private String timestamp;
    private String serverResponse;
    private String localInfo;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setServerResponse(String serverResponse) {
        this.serverResponse = serverResponse;
    }

    public void setLocalInfo(String localInfo) {
        this.localInfo = localInfo;
    }
}
