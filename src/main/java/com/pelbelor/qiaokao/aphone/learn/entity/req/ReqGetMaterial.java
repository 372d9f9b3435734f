/*
 * ApiCode490Request sends this subject id as "subject_id".
 */
package com.pelbelor.qiaokao.aphone.learn.entity.req;

/**
 * 教材树请求
 */
public class ReqGetMaterial {
    public int subject_id;
}
