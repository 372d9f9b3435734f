package com.pelbelor.qiaokao.aphone.common.network;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.common.entity.RjChoiceEntity;

import java.util.HashMap;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

/**
 * 469: the point-reading book choice of the user; params[0] is the flow type (Integer, 2 trial).
 */
public class ApiCode469Request extends RequestBase {

    @Override
    public RequestTag buildRequest(Object... params) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("flow_type", params[0]);
        map.put("op_path", "pay.rjbook.getrjbookchoice");
        return new RequestBuilder<>(new TypeToken<RjChoiceEntity>() {
        }).get(map);
    }
}
