package com.pelbelor.qiaokao.aphone.common.config;

import android.os.Environment;

import zhl.common.utils.AppTypeConfig;

public class AppConstants {

    /**
     * Folder for the practice recordings.
     */
    public static String practiceDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/zhlhljqkstu/record/practice/";
    }

    /**
     * Full address of a page on the web host, e.g. "views/pages/memberCenter.html".
     */
    public static String resolvePath(String path) {
        return AppTypeConfig.getWebHost() + "/" + path;
    }
}
