/*
 * Serializable so UnitWordsActivity can pass it as an intent extra. resource_id is set in the
 * constructor, and the other fields through setters that return this for chaining.
 */
package com.pelbelor.qiaokao.aphone.learn.entity.req;

import java.io.Serializable;

/**
 * 单元单词页参数
 */
public class ReqUnitWord implements Serializable {
    public int resource_id;
    public String title;
    public int book_id;
    public int subject_id;

    public ReqUnitWord(int resource_id) {
        this.resource_id = resource_id;
    }

    public ReqUnitWord setTitle(String title) {
        this.title = title;
        return this;
    }

    public ReqUnitWord setBookId(int book_id) {
        this.book_id = book_id;
        return this;
    }

    public ReqUnitWord setSubjectId(int subject_id) {
        this.subject_id = subject_id;
        return this;
    }
}
