// Stand-in for the maker's analytics reporter: a plain stand-in that keeps the settings and sends nothing.
package sdk.base.core.analytics.report;

import android.app.Application;

public class BiManager {
    static String appKey, channel, productType, version, userId;

    public static void init(Application app, String key, String a, String b, boolean debug) {
        appKey = key;
    }

    public static void setChannel(String c) {
        channel = c;
    }

    public static void setProductType(String t) {
        productType = t;
    }

    public static void setVersion(String v) {
        version = v;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void onEvent(String eventId, String value) {
    }
}
