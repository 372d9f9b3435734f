/*
 * Builds a GET request that sends a chosen grade and volume to op_path pay.rjbook.choicerjbook,
 * with the response type left as Object.
 */
package com.pelbelor.qiaokao.aphone.common.network;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

public class ChoiceRjBookRequest extends RequestBase {

    //1.选择教材
    public RequestTag buildChoiceRequest(int grade_id ,int volume) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("grade_id",grade_id);
        params.put("volume",volume);
        params.put("op_path", "pay.rjbook.choicerjbook");
        TypeToken typeToken = new TypeToken<Object>() {
        };
        RequestTag tag = new RequestBuilder<>(typeToken).get(params);
        return tag;
    }

    @Override
    public RequestTag buildRequest(Object... params) {
        // Expects params[0] and params[1] to be Integer values. Fewer than two arguments throw
        // ArrayIndexOutOfBoundsException; a non-Integer throws ClassCastException, and a null
        // throws NullPointerException when it is unboxed.
        return buildChoiceRequest((int) params[0],(int)params[1]);
    }
}
