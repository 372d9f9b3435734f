package com.velvalix.frame.diandu.utils;

import android.content.Context;

import com.pelbelor.qiaokao.aphone.common.helper.PreferenceHelper;
import com.velvalix.frame.diandu.config.AppConfig;

/**
 * The SDK's name for the app's one preferences wrapper (PreferenceHelper), with the SDK's own keys.
 */
public class PrefsUtil {
    public static boolean getBoolean(Context context, String key, boolean def) {
        return PreferenceHelper.getBoolean(context, key, def);
    }

    public static String getString(Context context, String key, String def) {
        return PreferenceHelper.getString(context, key, def);
    }

    public static String getString(Context context, String key) {
        return PreferenceHelper.getString(context, key);
    }

    public static String getValue(Context context, String key) {
        return PreferenceHelper.getString(context, key);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceHelper.putString(context, key, value);
    }

    public static int getInt(Context context, String key) {
        return PreferenceHelper.getInt(context, key, 0);
    }

    /** The page a book was left on, kept under the book id. */
    public static void saveLastPage(Context context, String bookId, int page) {
        PreferenceHelper.putInt(context, bookId, page);
    }

    /** The key of an opened book; AppConfig.prefKey names where it is kept. */
    public static void saveBookKey(Context context, String bookId, String key) {
        AppConfig.prefKey = "book_key_" + bookId;
        putString(context, AppConfig.prefKey, key);
    }
}
