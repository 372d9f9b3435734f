/*
 * A Serializable holder for one book id, set through the constructor.
 */
package com.pelbelor.qiaokao.aphone.learn.entity.req;

import java.io.Serializable;

/**
 * 查词（字典）页参数
 */
public class ReqDayWord implements Serializable {
    public int book_id;

    public ReqDayWord(int book_id) {
        this.book_id = book_id;
    }
}
