// Stand-in for the maker's web view helper: app-wide WebView set-up (cookies on).
package com.pelbelor.ui.webview.helper;

import android.content.Context;
import android.webkit.CookieManager;

public class WebViewInitializer {

    public static void init(Context context) {
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
