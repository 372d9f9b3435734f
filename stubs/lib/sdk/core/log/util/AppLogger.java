// Stand-in for the maker's core logger: writes to logcat.
package lib.sdk.core.log.util;

import android.util.Log;

public class AppLogger {
    public static void info(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, "" + msg);
    }
}
