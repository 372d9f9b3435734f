// Stand-in for FolioReader's AppUtil: the reader settings saved in the app's preferences.
package com.folioreader.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.folioreader.Config;

public class AppUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("folioreader", Context.MODE_PRIVATE);
    }

    /** null until a book was opened with a config. */
    public static Config getSavedConfig(Context context) {
        SharedPreferences p = prefs(context);
        if (!p.contains("direction")) {
            return null;
        }
        return new Config().setShowTts(p.getBoolean("showTts", true))
                .setAllowedDirection(Config.AllowedDirection.valueOf(p.getString("direction", null)));
    }

    public static void saveConfig(Context context, Config config) {
        prefs(context).edit().putBoolean("showTts", config.isShowTts())
                .putString("direction", config.getAllowedDirection().name()).apply();
    }
}
