// Stand-in for the UnionPay payment plug-in (UPPayAssistEx): billing that is never paid; the plug-in is never installed.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    /** -1: the UnionPay plug-in is not installed. */
    public static final int PLUGIN_NOT_INSTALLED = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_INSTALLED;
    }

    /** The plug-in can't be had: nothing is installed. */
    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
