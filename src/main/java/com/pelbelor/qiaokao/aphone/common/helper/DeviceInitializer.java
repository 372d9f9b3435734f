package com.pelbelor.qiaokao.aphone.common.helper;

import android.content.Context;

import java.util.UUID;

/**
 * Gives this installation a lasting device id, kept in the preferences.
 */
public class DeviceInitializer {
    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    public static void init(Context context) {
        if (PreferenceHelper.getString(context, KEY_DEVICE_ID).isEmpty()) {
            PreferenceHelper.putString(context, KEY_DEVICE_ID, UUID.randomUUID().toString());
        }
    }
}
