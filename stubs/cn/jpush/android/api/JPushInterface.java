// Stand-in for the JPush Android client (cn.jpush.android.api; Maven Central's jiguang-sdk is the server SDK): a push service that is never reached.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean enable) {
    }

    public static void init(Context context) {
    }
}
