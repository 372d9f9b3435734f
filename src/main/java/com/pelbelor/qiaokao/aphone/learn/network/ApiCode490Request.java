/*
 * Builds a GET request for "learn.material.getmateriallist" carrying the subject_id from a
 * ReqGetMaterial. The TypeToken parses the reply as an ArrayList of CommonMaterialEntity trees.
 */
package com.pelbelor.qiaokao.aphone.learn.network;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.learn.entity.CommonMaterialEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqGetMaterial;

import java.util.ArrayList;
import java.util.HashMap;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

/**
 * 教材树：参数 ReqGetMaterial
 */
public class ApiCode490Request extends RequestBase {

    @Override
    public RequestTag buildRequest(Object... params) {
        HashMap<String, Object> map = new HashMap<>();
        // The first argument must be a ReqGetMaterial; anything else, or no argument, throws here.
        map.put("subject_id", ((ReqGetMaterial) params[0]).subject_id);
        map.put("op_path", "learn.material.getmateriallist");
        return new RequestBuilder<>(new TypeToken<ArrayList<CommonMaterialEntity>>() {
        }).get(map);
    }
}
