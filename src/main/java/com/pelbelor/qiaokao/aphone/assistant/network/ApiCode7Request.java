/*
 * A RequestBase subclass; buildRequest returns null and builds no RequestTag from its parameters.
 */
package com.pelbelor.qiaokao.aphone.assistant.network;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

public class ApiCode7Request extends RequestBase {
    @Override
    public RequestTag buildRequest(Object... params) {
        return null;
    }
}
