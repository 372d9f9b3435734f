/*
 * Builds a GET whose only parameter is op_path and parses the reply into ApkVersionInfoEntity. Any
 * arguments passed to buildRequest are ignored.
 */
package com.pelbelor.qiaokao.aphone.common.network;

import com.pelbelor.qiaokao.aphone.common.entity.ApkVersionInfoEntity;

import java.util.HashMap;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

/**
 * 获取最新版本信息
 */
public class ApiCode36Request extends RequestBase {

    @Override
    public RequestTag buildRequest(Object... params) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("op_path", "information.appversion.getlatestversion");
        return new RequestBuilder<>(ApkVersionInfoEntity.class).get(param);
    }
}
