// Stand-in for the maker's request library: a server reply, envelope {code, msg, data}, success when code is 0.
package zhl.common.request;

import com.google.gson.Gson;

import zhl.common.utils.JsonHp;

public class RequestResult {
    private final boolean success;
    private final String message;
    private final Object data;

    public RequestResult(boolean success, String message, Object data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public static Gson getGson() {
        return JsonHp.getGson();
    }
}
