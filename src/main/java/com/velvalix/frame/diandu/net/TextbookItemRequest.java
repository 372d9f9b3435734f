package com.velvalix.frame.diandu.net;

import com.velvalix.frame.diandu.config.AppConfig;

/**
 * The book request for an account; its errors arrive as onFailed.
 */
public abstract class TextbookItemRequest extends com.velvalix.frame.diandu.request.TextbookItemRequest {

    public TextbookItemRequest(String account, String bookId) {
        super(AppConfig.getServerUrl(), bookId, account);
    }

    public abstract void onFailed(int code, String message);

    @Override
    public void onError(int errorCode, String errorMessage) {
        onFailed(errorCode, errorMessage);
    }
}
