/*
 * Wraps a SignedUrlRequest, which sends itself from its constructor, and routes its success and
 * failure to two abstract methods that a subclass implements.
 */
package com.velvalix.frame.diandu.loader;

import android.content.Context;

import com.velvalix.frame.diandu.request.SignedUrlRequest;

/**
 * Gets the signed URL of a book file for online reading when made.
 */
public abstract class UrlLoader {

    public UrlLoader(Context context, String serverUrl, String path) {
        // Nothing needs to keep this request object. Its replies come later on the main thread,
        // through HttpClientFactory's handler, so they arrive after the subclass constructor has
        // finished.
        new SignedUrlRequest(context, serverUrl, path) {
            @Override
            public void onSuccess(String url) {
                onOnlineUrlLoaded(url);
            }

            @Override
            public void onFailure(String errorResponse, String message) {
                onUrlLoadFailed(errorResponse, message);
            }
        };
    }

    public abstract void onOnlineUrlLoaded(String url);

    public abstract void onUrlLoadFailed(String errorResponse, String reason);
}
