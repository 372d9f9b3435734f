/*
 * Builds a GET request that carries only a fixed op_path, and the reply is parsed into
 * RspCenterEntity. Any params passed to buildRequest are ignored.
 */
package com.pelbelor.qiaokao.aphone.me.network;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.me.entity.RspCenterEntity;

import java.util.HashMap;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

/**
 * 个人中心信息：会员列表
 */
public class ApiCode19Request extends RequestBase {

    @Override
    public RequestTag buildRequest(Object... params) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("op_path", "user.center.getcenterinfo");
        return new RequestBuilder<>(new TypeToken<RspCenterEntity>() {
        }).get(map);
    }
}
