/*
 * A RequestBase subclass whose buildRequest ignores its parameters and returns null.
 */
package com.pelbelor.qiaokao.aphone.person.network;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

public class ApiCode26Request extends RequestBase {
    @Override
    public RequestTag buildRequest(Object... params) {
        return null;
    }
}
