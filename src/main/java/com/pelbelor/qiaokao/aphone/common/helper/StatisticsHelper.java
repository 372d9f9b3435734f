package com.pelbelor.qiaokao.aphone.common.helper;

import android.util.Log;

/**
 * 统计事件: records an app event by its id in the log.
 */
public class StatisticsHelper {

    public static void recordEvent(int eventId) {
        Log.i("StatisticsHelper", "event " + eventId);
    }
}
