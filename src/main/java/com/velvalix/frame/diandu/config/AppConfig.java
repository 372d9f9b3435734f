package com.velvalix.frame.diandu.config;

import com.velvalix.frame.diandu.network.HttpClientFactory;

/**
 * Process-wide settings of the point-reading SDK.
 */
public class AppConfig {
    public static String appKey;
    public static String xunfeiId;
    public static String bookDir;
    public static String cacheDir;
    public static String userId = "";
    public static String soPath;
    /** Vendor server; unset means the one HttpClientFactory points at. */
    public static String serverUrl;
    /** Id of the book open in the reader; currentBookId is the same value under its second name. */
    public static String bookId;
    public static String currentBookId;
    public static String reportId;
    public static String subjectId;
    public static String urlSuffix = "";
    /** Preference key under which the open book's key is kept. */
    public static String prefKey = "";
    public static String directOpenType1;
    public static String directOpenType2;
    public static String directOpenType3;
    public static boolean showCustomDialog;
    public static boolean showPractice;
    public static boolean isPad;
    public static boolean canRotate;
    public static boolean useYQ;
    public static boolean needLoadSo;
    public static boolean useAltApi;
    public static boolean evaluateMode;
    /** true when the open book may be read in full (bought). */
    public static boolean limitedRead;
    public static boolean useSdkPlayer;
    public static boolean useV2Permission;
    public static int pageStart;
    public static int pageOffset;
    public static int backPageStart;
    /** Pages readable without buying. */
    public static int freePageLimit = 5;

    public static String getServerUrl() {
        return serverUrl != null ? serverUrl : HttpClientFactory.getBaseUrl();
    }

    public static String getBookId() {
        return bookId;
    }
}
