/*
 * Builds a GET for a book's pages from grade, volume and book id, parsing the reply as a list of
 * BookPageEntity.
 */
package com.pelbelor.qiaokao.aphone.common.network;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.learn.entity.BookPageEntity;

import java.util.HashMap;
import java.util.List;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

/**
 * 获取课本页 (grade_id, volume, book_id)
 */
public class ApiCode121Request extends RequestBase {

    @Override
    public RequestTag buildRequest(Object... params) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("grade_id", params[0]);
        param.put("volume", params[1]);
        param.put("book_id", params[2]);
        param.put("op_path", "resource.book.getbookpages");
        // The anonymous TypeToken subclass keeps the generic List element type available to Gson
        // at runtime.
        return new RequestBuilder<>(new TypeToken<List<BookPageEntity>>() {
        }).get(param);
    }
}
