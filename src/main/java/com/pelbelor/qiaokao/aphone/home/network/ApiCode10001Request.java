/*
 * A RequestBase whose buildRequest ignores its parameters and always returns null.
 */
package com.pelbelor.qiaokao.aphone.home.network;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

public class ApiCode10001Request extends RequestBase {
    @Override
    public RequestTag buildRequest(Object... params) {
        return null;
    }
}
