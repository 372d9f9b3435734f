/*
 * Builds a GET request that asks whether an open ID and app ID are already bound, for op_path
 * information.weixinapi.ifhasbindweixinopenid. The reply is decoded as ThreeIsBindEntity.
 */
package com.pelbelor.qiaokao.aphone.common.network;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.common.entity.ThreeIsBindEntity;

import java.util.HashMap;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

public class ThreeIsBindRequest extends RequestBase {

    //1.查询用户是否绑定
    //op_path=information.weixinapi.ifhasbindweixinopenid
    public static RequestTag buildIsBindRequest(String openId, String appId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("open_id",openId);
        params.put("app_id",appId);
        // business_id and client_id are the same on every call; only open_id and app_id vary.
        params.put("business_id",100022);
        params.put("client_id","your-client-id");
        params.put("op_path", "information.weixinapi.ifhasbindweixinopenid");
        TypeToken typeToken = new TypeToken<ThreeIsBindEntity>() {
        };
        RequestTag tag = new RequestBuilder<>(typeToken).get(params);
        return tag;
    }

    @Override
    public RequestTag buildRequest(Object... params) {
        // The arguments are positional: params[0] is the open ID and params[1] is the app ID, both
        // cast to String.
        return buildIsBindRequest((String) params[0],(String)params[1]);
    }
}
