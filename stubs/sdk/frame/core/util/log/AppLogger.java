// Stand-in for the maker's reader logger: writes to logcat.
package sdk.frame.core.util.log;

import android.util.Log;

public class AppLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, "" + msg);
    }
}
