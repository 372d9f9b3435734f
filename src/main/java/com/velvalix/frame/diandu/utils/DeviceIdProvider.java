package com.velvalix.frame.diandu.utils;

import android.content.Context;

import java.util.UUID;

/**
 * This install's device id, made once and kept in the preferences.
 */
public class DeviceIdProvider {
    private final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    public String getDeviceId() {
        String id = PrefsUtil.getValue(context, "pr_device_id");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            PrefsUtil.putString(context, "pr_device_id", id);
        }
        return id;
    }
}
