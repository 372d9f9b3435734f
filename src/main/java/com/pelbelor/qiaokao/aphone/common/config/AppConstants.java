package com.pelbelor.qiaokao.aphone.common.config;

import android.os.Environment;

public class AppConstants {

    /**
     * Folder for the practice recordings.
     */
    public static String practiceDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/zhlhljqkstu/record/practice/";
    }
}
