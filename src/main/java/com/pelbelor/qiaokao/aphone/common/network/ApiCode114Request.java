/*
 * RequestBase subclass whose buildRequest ignores its arguments and returns null instead of a
 * request tag.
 */
package com.pelbelor.qiaokao.aphone.common.network;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

public class ApiCode114Request extends RequestBase {
    @Override
    public RequestTag buildRequest(Object... params) {
        return null;
    }
}
