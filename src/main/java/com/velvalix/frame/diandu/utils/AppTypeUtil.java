package com.velvalix.frame.diandu.utils;

/**
 * The app type an app key stands for: the part before its first '_'.
 */
public class AppTypeUtil {
    public static String getAppType(String appKey) {
        if (appKey == null) return "";
        int i = appKey.indexOf('_');
        return i < 0 ? appKey : appKey.substring(0, i);
    }
}
