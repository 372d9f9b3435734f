/*
 * Opens a page in a full-screen WebView with JavaScript on, taking the title and URL from the
 * starting intent's extras.
 */
package com.velvalix.frame.diandu.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvalix.frame.diandu.activity.BaseActivity;

/**
 * The practice web pages: loads "uploadUrl" with "view_name" as the title.
 */
public class RJBaseWebViewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("view_name"));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("uploadUrl");
        // With no URL extra the view stays blank.
        if (url != null) webView.loadUrl(url);
    }
}
