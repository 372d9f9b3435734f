/*
 * A plain response entry; the possible status values are listed on the field.
 */
package com.pelbelor.qiaokao.aphone.learn.entity.rsp;

/**
 * 学习工具
 */
public class RspLearnToolEntity {
    public int id;
    public String name;
    public String img_url;
    public int status; //1 即将上线 2 开发中 3 已上线
    public String target;
    public int if_web_title;
}
