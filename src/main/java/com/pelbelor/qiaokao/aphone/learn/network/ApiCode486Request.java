/*
 * Builds a GET request for "learn.home.getlearnhome" from the ReqLearn in params[0]. It sends
 * book_id and subject_id as query values and parses the reply into RspLearnHomeInfo through the
 * TypeToken.
 */
package com.pelbelor.qiaokao.aphone.learn.network;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqLearn;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspLearnHomeInfo;

import java.util.HashMap;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

/**
 * 学习首页：参数 ReqLearn
 */
public class ApiCode486Request extends RequestBase {

    @Override
    public RequestTag buildRequest(Object... params) {
        HashMap<String, Object> map = new HashMap<>();
        // params[0] must be a ReqLearn; no argument, or one of another type, throws before
        // anything is built.
        ReqLearn req = (ReqLearn) params[0];
        map.put("book_id", req.book_id);
        map.put("subject_id", req.subject_id);
        map.put("op_path", "learn.home.getlearnhome");
        return new RequestBuilder<>(new TypeToken<RspLearnHomeInfo>() {
        }).get(map);
    }
}
