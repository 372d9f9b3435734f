/*
 * Wraps one private SharedPreferences file with typed getters and setters; every call reaches it
 * through prefs, and getAppType and getChannel are shortcuts for two fixed keys.
 */
package com.pelbelor.qiaokao.aphone.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, in one SharedPreferences file.
 */
public class PreferenceHelper {
    private static final String NAME = "aphone_prefs";
    public static final String KEY_APP_TYPE = "KEY_APP_TYPE";
    public static final String KEY_CHANNEL = "KEY_CHANNEL";

    private static SharedPreferences prefs(Context context) {
        // Going through the application context gives every caller the same file, whatever Context
        // it passes.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getAppType(Context context) {
        return getInt(context, KEY_APP_TYPE, 0);
    }

    public static String getChannel(Context context) {
        return getString(context, KEY_CHANNEL, "");
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value but a crash may lose it.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Missing keys read as an empty string, never null, which DeviceInitializer relies on when it
     * calls isEmpty.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
