/*
 * ApiCode486Request copies both ids into its query map.
 */
package com.pelbelor.qiaokao.aphone.learn.entity.req;

/**
 * 学习首页请求
 */
public class ReqLearn {
    public int book_id;
    public int subject_id;
}
