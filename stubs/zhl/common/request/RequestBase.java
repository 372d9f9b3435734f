// Stand-in for the maker's request library: a request class builds its RequestTag from the caller's arguments.
package zhl.common.request;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public abstract class RequestBase {

    public abstract RequestTag buildRequest(Object... params);

    /** Makes GET or POST tags whose reply data is read into T. */
    public static class RequestBuilder<T> {
        private final Type type;

        public RequestBuilder(TypeToken<T> typeToken) {
            this.type = typeToken.getType();
        }

        public RequestBuilder(Class<T> clazz) {
            this.type = clazz;
        }

        public RequestTag get(HashMap<String, Object> params) {
            return new RequestTag("GET", params, type);
        }

        public RequestTag post(HashMap<String, Object> params) {
            return new RequestTag("POST", params, type);
        }
    }
}
