package com.pelbelor.qiaokao.aphone.common.helper;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes each uncaught exception to crash.log in the app's files, then lets the previous handler
 * (Bugly, the system) take it.
 */
public class CrashHandlerInitializer {

    public static void init(Context context) {
        final File log = new File(context.getFilesDir(), "crash.log");
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            try (PrintWriter out = new PrintWriter(new FileWriter(log, true))) {
                out.println(System.currentTimeMillis() + " " + thread.getName());
                error.printStackTrace(out);
            } catch (Exception ignored) {
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
