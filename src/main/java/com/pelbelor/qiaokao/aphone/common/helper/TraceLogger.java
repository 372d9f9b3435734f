/*
 * Writes debug-level log lines under one fixed tag.
 */
package com.pelbelor.qiaokao.aphone.common.helper;

import android.util.Log;

public class TraceLogger {
    private static final String TAG = "TraceLogger";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
