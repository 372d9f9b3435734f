/*
 * Result of an asynchronous request: success passes the reply as an Object that the caller casts,
 * failure a code and a message.
 */
package com.velvalix.frame.diandu.callback;

public interface ReqCallBack {
    void onReqSuccess(Object data);

    void onReqFailed(int code, String message);
}
