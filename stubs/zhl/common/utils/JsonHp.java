// Stand-in for the maker's utils: the shared Gson.
package zhl.common.utils;

import com.google.gson.Gson;

public class JsonHp {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
