/*
 * Posts a reward claim that carries only reward_type from the ReqGetReward in params[0]. The reply
 * is parsed as a plain Object, so no typed result comes back.
 */
package com.pelbelor.qiaokao.aphone.common.network;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqGetReward;

import java.util.HashMap;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

/**
 * 领取奖励：参数 ReqGetReward
 */
public class ApiCode488Request extends RequestBase {

    @Override
    public RequestTag buildRequest(Object... params) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("reward_type", ((ReqGetReward) params[0]).reward_type);
        map.put("op_path", "activity.reward.getreward");
        return new RequestBuilder<>(new TypeToken<Object>() {
        }).post(map);
    }
}
