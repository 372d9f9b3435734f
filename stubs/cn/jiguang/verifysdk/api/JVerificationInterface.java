// Stand-in for JVerification (one-tap sign-in): a sign-in service that is never reached.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean enable) {
    }
}
