/*
 * A plain holder of three ids; the constructor takes subject, then book, then resource.
 */
package com.pelbelor.qiaokao.aphone.learn.entity.req;

/**
 * 学习记录
 */
public class ReqLearnLog {
    public int subject_id;
    public int book_id;
    public int resource_id;

    public ReqLearnLog(int subject_id, int book_id, int resource_id) {
        this.subject_id = subject_id;
        this.book_id = book_id;
        this.resource_id = resource_id;
    }
}
