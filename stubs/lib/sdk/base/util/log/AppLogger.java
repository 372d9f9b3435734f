// Stand-in for the maker's download logger: writes to logcat.
package lib.sdk.base.util.log;

import android.util.Log;

public class AppLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, "" + msg);
    }
}
