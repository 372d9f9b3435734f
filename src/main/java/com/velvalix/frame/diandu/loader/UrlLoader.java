package com.velvalix.frame.diandu.loader;

import android.content.Context;

import com.velvalix.frame.diandu.request.SignedUrlRequest;

/**
 * Gets the signed URL of a book file for online reading when made.
 */
public abstract class UrlLoader {

    public UrlLoader(Context context, String queryUrl, String params) {
        new SignedUrlRequest(context, queryUrl, params) {
            @Override
            public void onSuccess(String url) {
                onOnlineUrlLoaded(url);
            }

            @Override
            public void onFailure(String errorResponse, String throwable) {
                onUrlLoadFailed(errorResponse, throwable);
            }
        };
    }

    public abstract void onOnlineUrlLoaded(String url);

    public abstract void onUrlLoadFailed(String type, String reason);
}
