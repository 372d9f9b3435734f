// Stand-in for the maker's request library: one request (method, params with op_path, reply type, code, owner tag).
package zhl.common.request;

import java.lang.reflect.Type;
import java.util.HashMap;

public class RequestTag {
    int type;
    private final String method;
    private final HashMap<String, Object> params;
    private final Type replyType;
    private Object tag;
    private volatile boolean canceled;
    volatile okhttp3.Call call;

    RequestTag(String method, HashMap<String, Object> params, Type replyType) {
        this.method = method;
        this.params = params;
        this.replyType = replyType;
    }

    /** The request code that RequestFactory made this tag for. */
    public int getType() {
        return type;
    }

    public String getMethod() {
        return method;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public Type getReplyType() {
        return replyType;
    }

    /** The owner, as RequestManager.cancelAll finds it. */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void cancel() {
        canceled = true;
        okhttp3.Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }
}
