package com.velvalix.frame.diandu.request;

import android.content.Context;

import com.google.gson.Gson;
import com.velvalix.frame.diandu.network.HttpClientFactory;

import okhttp3.HttpUrl;

/**
 * Asks the vendor server at serverUrl for a signed URL of a file path when made.
 */
public abstract class SignedUrlRequest implements HttpClientFactory.Reply {
    private final String server;

    public SignedUrlRequest(Context context, String serverUrl, String path) {
        server = serverUrl;
        HttpClientFactory.call(serverUrl, "rj.signurl", false, this, "path", path);
    }

    public abstract void onSuccess(String url);

    public abstract void onFailure(String errorResponse, String message);

    @Override
    public void onReply(int status, String body) {
        try {
            Signed s = new Gson().fromJson(body, Signed.class);
            if (s.url != null) {
                // the server may answer a path on itself
                onSuccess(HttpUrl.parse(server).resolve(s.url).toString());
                return;
            }
            onFailure(body, "" + s.errmsg);
        } catch (Exception e) {
            onFailure(body, e.getMessage());
        }
    }

    @Override
    public void onFailure(String message) {
        onFailure("", message);
    }

    /** The server's answer. */
    public static class Signed {
        public String url;
        public String errmsg;
    }
}
