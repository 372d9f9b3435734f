// Stand-in for the maker's zhl.common UtilsInitializer: keeps the application context for the utils.
package zhl.common.utils;

import android.content.Context;

public class UtilsInitializer {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
