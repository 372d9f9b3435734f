/*
 * Builds a GET whose only parameter is op_path and parses the reply into RspRewardResult. Any
 * arguments passed in are ignored.
 */
package com.pelbelor.qiaokao.aphone.common.network;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspRewardResult;

import java.util.HashMap;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

/**
 * 新用户免费会员：是否弹窗
 */
public class ApiCode487Request extends RequestBase {

    @Override
    public RequestTag buildRequest(Object... params) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("op_path", "activity.reward.getrewardresult");
        return new RequestBuilder<>(new TypeToken<RspRewardResult>() {
        }).get(map);
    }
}
