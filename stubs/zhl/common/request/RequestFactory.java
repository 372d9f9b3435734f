// Stand-in for the maker's request library: request code -> @ApiClass request class -> RequestTag.
package zhl.common.request;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class RequestFactory {

    /** The tag of the request registered for code, built from params; null when no constant has the code. */
    public static RequestTag create(int code, Object... params) {
        Class<?> codeClass = RequestManager.codeClass;
        if (codeClass == null) {
            return null;
        }
        for (Field field : codeClass.getFields()) {
            ApiClass api = field.getAnnotation(ApiClass.class);
            if (api == null || field.getType() != int.class || !Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                if (field.getInt(null) != code) {
                    continue;
                }
                RequestBase request = api.ApiClassName().getDeclaredConstructor().newInstance();
                RequestTag tag = request.buildRequest(params);
                if (tag != null) {
                    tag.type = code;
                }
                return tag;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("request class of code " + code, e);
            }
        }
        return null;
    }
}
