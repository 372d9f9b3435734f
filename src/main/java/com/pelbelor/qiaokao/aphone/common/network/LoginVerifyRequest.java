/*
 * Builds a login verification GET request for op_path information.userinfo.loginverify and decodes
 * the reply as VerificationEntity. The request has no other parameters, and buildRequest ignores
 * any arguments it is given and delegates to the static builder.
 */
package com.pelbelor.qiaokao.aphone.common.network;

import com.pelbelor.qiaokao.aphone.common.entity.VerificationEntity;

import java.util.HashMap;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

//登录验证
public class LoginVerifyRequest extends RequestBase {
    public static RequestTag buildLoginVerifyRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_path", "information.userinfo.loginverify");
        RequestTag tag = new RequestBuilder<>(VerificationEntity.class).get(params);
        return tag;
    }

    @Override
    public RequestTag buildRequest(Object... params){
        return buildLoginVerifyRequest();
    }
}
