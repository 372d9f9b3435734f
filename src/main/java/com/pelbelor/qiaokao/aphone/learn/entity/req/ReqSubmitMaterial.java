/*
 * Three ids and three matching names for grade, version and book, all unset until assigned.
 */
package com.pelbelor.qiaokao.aphone.learn.entity.req;

/**
 * 提交教材；名称只在界面上用，请求只带id
 */
public class ReqSubmitMaterial {
    public int subject_id;
    public int grade_id;
    public int version_id;
    public int book_id;
    public String grade_name;
    public String version_name;
    public String book_name;
}
