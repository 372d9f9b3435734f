package com.pelbelor.qiaokao.aphone.common.broadcastreciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The broadcast receivers the app keeps registered for the signed-in account; reset() lets them
 * all go when the account signs out.
 */
public class BroadcastRegistry {
    private static final BroadcastRegistry INSTANCE = new BroadcastRegistry();
    private final Map<BroadcastReceiver, Context> receivers = new LinkedHashMap<>();

    public static BroadcastRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
        receivers.put(receiver, context);
    }

    public synchronized void reset() {
        for (Map.Entry<BroadcastReceiver, Context> entry : receivers.entrySet()) {
            entry.getValue().unregisterReceiver(entry.getKey());
        }
        receivers.clear();
    }
}
