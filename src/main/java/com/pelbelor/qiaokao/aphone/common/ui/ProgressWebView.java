/*
 * A WebView subclass whose only constructor passes the context to WebView.
 */
package com.pelbelor.qiaokao.aphone.common.ui;

import android.content.Context;
import android.webkit.WebView;

public class ProgressWebView extends WebView {
    public ProgressWebView(Context context) {
        super(context);
    }
}
