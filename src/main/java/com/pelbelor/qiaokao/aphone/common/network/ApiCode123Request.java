/*
 * Builds a GET for a unit's word list from a ReqUnitWord, sending its resource, book and subject
 * ids and parsing a WordInfo list.
 */
package com.pelbelor.qiaokao.aphone.common.network;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqUnitWord;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.WordInfo;

import java.util.HashMap;
import java.util.List;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

/**
 * 获取单元单词 (ReqUnitWord)
 */
public class ApiCode123Request extends RequestBase {

    @Override
    public RequestTag buildRequest(Object... params) {
        // params[0] must be a ReqUnitWord, or the cast throws before anything is sent.
        ReqUnitWord req = (ReqUnitWord) params[0];
        HashMap<String, Object> param = new HashMap<>();
        param.put("resource_id", req.resource_id);
        param.put("book_id", req.book_id);
        param.put("subject_id", req.subject_id);
        param.put("op_path", "learn.word.getunitwords");
        return new RequestBuilder<>(new TypeToken<List<WordInfo>>() {
        }).get(param);
    }
}
