/*
 * Builds a POST request carrying three ReqLearnLog fields plus a fixed op_path value, and the
 * reply is parsed as a plain Object.
 */
package com.pelbelor.qiaokao.aphone.learn.network;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqLearnLog;

import java.util.HashMap;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

/**
 * 保存学习记录：参数 ReqLearnLog
 */
public class ApiCode491Request extends RequestBase {

    @Override
    public RequestTag buildRequest(Object... params) {
        HashMap<String, Object> map = new HashMap<>();
        // params[0] must be a ReqLearnLog, so an empty array or an argument of another type throws
        // before the map is sent.
        ReqLearnLog req = (ReqLearnLog) params[0];
        map.put("subject_id", req.subject_id);
        map.put("book_id", req.book_id);
        map.put("resource_id", req.resource_id);
        map.put("op_path", "learn.log.savelearnlog");
        return new RequestBuilder<>(new TypeToken<Object>() {
        }).post(map);
    }
}
