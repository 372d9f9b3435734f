// Stand-in for the maker's request library: sends tags over HTTP (OkHttp) to AppTypeConfig.HOST_SERVER and answers on the main thread.
package zhl.common.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import zhl.common.utils.AppTypeConfig;
import zhl.common.utils.JsonHp;

/**
 * Turns a RequestTag into an OkHttp call to HOST_SERVER, sending params as form fields for POST or
 * as query parameters otherwise, and skipping null values. It reads the reply envelope {code, msg,
 * data} and converts data to the tag's reply type only when code is 0. Every outcome is posted to
 * the main looper, where a cancelled tag gets onRequestCancel even if a result arrived, and a
 * missing result becomes onRequestMessage plus the error listener. Tags stay in a live set until
 * delivered so cancelAll can find them by owner.
 */
public class RequestManager {
    static volatile Class<?> codeClass;
    private static Context context;
    private static OkHttpClient client;
    private static final Set<RequestTag> live = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger pending = new AtomicInteger();

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    /** The code table that RequestFactory searches (RequestCodes). */
    public static void setCodeClass(Class<?> clazz) {
        codeClass = clazz;
    }

    public static void execute(RequestTag tag, RequestCallback callback) {
        request(tag, callback);
    }

    public static void request(RequestTag tag, RequestCallback callback) {
        request(tag, callback, null);
    }

    /**
     * Sends the tag from any thread. On the main thread later: callback.onRequestResult with the
     * envelope, or onRequestMessage (and errorListener) when there is no readable answer, or
     * onRequestCancel when the tag was cancelled first.
     */
    public static void request(final RequestTag tag, final RequestCallback callback,
                               final Response.ErrorListener errorListener) {
        HttpUrl base = HttpUrl.parse(AppTypeConfig.HOST_SERVER);
        if (base == null) {
            throw new IllegalStateException("bad HOST_SERVER " + AppTypeConfig.HOST_SERVER);
        }
        Request.Builder builder = new Request.Builder();
        if ("POST".equals(tag.getMethod())) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : tag.getParams().entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            builder.url(base).post(form.build());
        } else {
            HttpUrl.Builder url = base.newBuilder();
            for (Map.Entry<String, Object> e : tag.getParams().entrySet()) {
                if (e.getValue() != null) {
                    url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            builder.url(url.build());
        }
        live.add(tag);
        pending.incrementAndGet();
        Call call = client().newCall(builder.build());
        tag.call = call;
        if (tag.isCanceled()) {
            call.cancel();
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(tag, callback, errorListener, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                RequestResult result = null;
                Exception error = null;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    JsonObject envelope = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    int code = envelope.get("code").getAsInt();
                    JsonElement msg = envelope.get("msg");
                    JsonElement data = envelope.get("data");
                    Object value = code == 0 && data != null ? JsonHp.getGson().fromJson(data, tag.getReplyType()) : null;
                    result = new RequestResult(code == 0, msg == null || msg.isJsonNull() ? "" : msg.getAsString(), value);
                } catch (Exception e) {
                    error = e;
                } finally {
                    response.close();
                }
                deliver(tag, callback, errorListener, result, error);
            }
        });
    }

    private static void deliver(final RequestTag tag, final RequestCallback callback,
                                final Response.ErrorListener errorListener,
                                final RequestResult result, final Exception error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                live.remove(tag);
                if (callback == null && errorListener == null) {
                    return;
                }
                if (tag.isCanceled()) {
                    if (callback != null) {
                        callback.onRequestCancel();
                    }
                } else if (result != null) {
                    if (callback != null) {
                        callback.onRequestResult(tag, result);
                    }
                } else {
                    if (errorListener != null) {
                        errorListener.onErrorResponse(new VolleyError(error));
                    }
                    if (callback != null) {
                        callback.onRequestMessage(tag, "网络请求失败: " + error.getMessage());
                    }
                }
            }
        });
        pending.decrementAndGet();
    }

    /** Cancels every sent tag whose setTag owner equals owner. */
    public static void cancelAll(Object owner) {
        for (RequestTag tag : live) {
            if (owner != null && owner.equals(tag.getTag())) {
                tag.cancel();
            }
        }
    }

    /** Requests whose answer is not yet posted to the main thread (tests wait for 0, then idle the main looper). */
    public static int pendingCount() {
        return pending.get();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
