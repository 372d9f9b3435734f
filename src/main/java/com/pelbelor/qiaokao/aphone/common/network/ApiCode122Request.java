/*
 * Builds a GET dictionary lookup of a keyword within a book, picking the endpoint by search type.
 */
package com.pelbelor.qiaokao.aphone.common.network;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.SearchWordInfo;

import java.util.HashMap;
import java.util.List;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

/**
 * 查字 / 查词 (book_id, keyword, type 1 汉字 2 英语单词)
 */
public class ApiCode122Request extends RequestBase {

    @Override
    public RequestTag buildRequest(Object... params) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("book_id", params[0]);
        param.put("keyword", params[1]);
        // params[2] must be an Integer. A value of 1 picks the character search and any other
        // value the word search, so 2 gives searchword.
        param.put("op_path", (Integer) params[2] == 1 ? "resource.dictionary.searchchar" : "resource.dictionary.searchword");
        return new RequestBuilder<>(new TypeToken<List<SearchWordInfo>>() {
        }).get(param);
    }
}
