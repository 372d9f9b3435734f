package com.velvalix.frame.diandu.network;

import android.os.Handler;
import android.os.Looper;

import com.velvalix.frame.diandu.utils.CacheKeyUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import zhl.common.utils.AppTypeConfig;

/**
 * The vendor server: under "/rj/" of the host the app is pointed at (AppTypeConfig.HOST_SERVER);
 * each call names its operation in op_path.
 */
public class HttpClientFactory {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static String getBaseUrl() {
        return AppTypeConfig.HOST_SERVER + "/rj/";
    }

    public static String getResourceUrl() {
        return getBaseUrl() + "files/";
    }

    /** Adds the book, the key and a signature over them to a resource URL. */
    public static String buildSignedUrl(String bookId, String key, String url, String flag) {
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        return url + (url.contains("?") ? "&" : "?") + "book_id=" + bookId + "&flag=" + flag + "&ts=" + ts
                + "&sign=" + CacheKeyUtil.toKey(bookId + key + ts + flag);
    }

    /** A reply of the vendor server: its HTTP status and body, on the main thread. */
    public interface Reply {
        void onReply(int status, String body);

        void onFailure(String message);
    }

    /** Sends op with the given name/value pairs (GET, or POST form when post) and replies on the main thread. */
    public static void call(String base, String op, boolean post, final Reply reply, String... pairs) {
        HttpUrl.Builder url = HttpUrl.parse(base).newBuilder().addQueryParameter("op_path", op);
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] == null) continue;
            if (post) form.add(pairs[i], pairs[i + 1]);
            else url.addQueryParameter(pairs[i], pairs[i + 1]);
        }
        Request.Builder rb = new Request.Builder().url(url.build());
        if (post) rb.post(form.build());
        client.newCall(rb.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    public void run() {
                        reply.onFailure("" + e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int status = response.code();
                final String body = response.body().string();
                response.close();
                main.post(new Runnable() {
                    public void run() {
                        reply.onReply(status, body);
                    }
                });
            }
        });
    }
}
