// Stand-in for the maker's common logger: writes to logcat.
package common.log;

import android.util.Log;

public class AppLogger {
    public static void info(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, "" + msg);
    }
}
