package com.velvalix.frame.diandu.bean;

import java.util.List;

/**
 * Device authorisation reply: the account's devices and its bought books.
 */
public class DevAndBooks {
    public int errcode;
    public String errmsg;
    public List<DeviceInfo> devlist;
    public List<BookList.TextbooksBean> books;

    public List<DeviceInfo> getDevlist() {
        return devlist;
    }

    public List<BookList.TextbooksBean> getBooks() {
        return books;
    }
}
