// Stand-in for the maker's file log printer: appends lines to sdk.log in the app's files folder.
package sdk.base.core.util.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ContextLogPrinter implements LogPrinter {
    private final File file;

    public ContextLogPrinter(Context context) {
        file = new File(context.getFilesDir(), "sdk.log");
    }

    @Override
    public synchronized void print(String tag, String msg) {
        try (FileWriter w = new FileWriter(file, true)) {
            w.write(tag + ": " + msg + "\n");
        } catch (IOException ignored) {
        }
    }
}
