/*
 * Posts the teaching material the user picked: subject, grade, version and book ids from a
 * ReqSubmitMaterial, plus a flag that marks the choice as the user's own.
 */
package com.pelbelor.qiaokao.aphone.common.network;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqSubmitMaterial;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspLearnSubjectEntity;

import java.util.HashMap;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

/**
 * 提交用户选的教材：参数 ReqSubmitMaterial（只发id）
 */
public class ApiCode489Request extends RequestBase {

    @Override
    public RequestTag buildRequest(Object... params) {
        HashMap<String, Object> map = new HashMap<>();
        // params[0] must be a ReqSubmitMaterial, or the cast throws before anything is sent.
        ReqSubmitMaterial req = (ReqSubmitMaterial) params[0];
        map.put("subject_id", req.subject_id);
        map.put("grade_id", req.grade_id);
        map.put("version_id", req.version_id);
        map.put("book_id", req.book_id);
        // 用户自己选的教材
        map.put("if_user_selection", RspLearnSubjectEntity.TYPE_USER_SELECTION);
        map.put("op_path", "learn.material.submitmaterial");
        // The reply is parsed as a plain Object, so no typed result comes back.
        return new RequestBuilder<>(new TypeToken<Object>() {
        }).post(map);
    }
}
