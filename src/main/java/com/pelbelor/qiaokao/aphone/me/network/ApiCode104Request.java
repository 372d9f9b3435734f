/*
 * A RequestBase subclass whose buildRequest ignores its parameters and returns null.
 */
package com.pelbelor.qiaokao.aphone.me.network;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

public class ApiCode104Request extends RequestBase {
    @Override
    public RequestTag buildRequest(Object... params) {
        return null;
    }
}
