// Stand-in for the maker's logger: writes to logcat and to each added printer while enabled.
package sdk.base.core.util.log;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLogger {
    public static boolean enabled = true;
    private static final List<LogPrinter> printers = new CopyOnWriteArrayList<>();

    public static void addPrinter(LogPrinter printer) {
        printers.add(printer);
    }

    public static void info(String tag, String msg) {
        if (!enabled) return;
        Log.i(tag, "" + msg);
        for (LogPrinter p : printers) p.print(tag, "" + msg);
    }
}
