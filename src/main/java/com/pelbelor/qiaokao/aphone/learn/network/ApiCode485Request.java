/*
 * Builds a GET request with op_path "learn.subject.getsubjectlist" and no other parameters,
 * ignoring params. The TypeToken parses the reply as a list of RspLearnSubjectEntity.
 */
package com.pelbelor.qiaokao.aphone.learn.network;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspLearnSubjectEntity;

import java.util.List;
import java.util.HashMap;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

/**
 * 科目列表，含用户选的教材
 */
public class ApiCode485Request extends RequestBase {

    @Override
    public RequestTag buildRequest(Object... params) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("op_path", "learn.subject.getsubjectlist");
        return new RequestBuilder<>(new TypeToken<List<RspLearnSubjectEntity>>() {
        }).get(map);
    }
}
