/*
 * Reads a WebEntity from the intent under KEY_WEB_ENTITY, applies its full-screen and title-bar
 * flags, then loads its url in a WebView with JavaScript and DOM storage on. The chrome client
 * drives the progress bar and the title text. Back presses and the back view step through page
 * history before closing, and ComPracticeActivity reuses this flow by sending its entity under the
 * same key.
 */
package com.pelbelor.qiaokao.aphone.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.ui.webview.WebEntity;

import zhl.common.base.BaseActivity;

/**
 * A web page by URL, with a loading progress bar and an optional title bar showing the page title.
 */
public class ProgressWebViewActivity extends BaseActivity {

    /**
     * Protected so subclasses put their WebEntity under the same key that onCreate reads.
     */
    protected static final String KEY_WEB_ENTITY = "webEntity";

    protected WebView webView;

    public static void start(Context context, String url, boolean showTitleBar) {
        context.startActivity(new Intent(context, ProgressWebViewActivity.class)
                .putExtra(KEY_WEB_ENTITY, new WebEntity(url, showTitleBar)));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start, or a subclass's start, must supply the entity; without it, entity is null and the
        // next line throws.
        WebEntity entity = (WebEntity) getIntent().getSerializableExtra(KEY_WEB_ENTITY);
        if (entity.fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.progress_web_view_activity);
        findViewById(R.id.rl_web_title_bar).setVisibility(entity.showTitleBar ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_web_back).setOnClickListener(this);
        final TextView titleView = (TextView) findViewById(R.id.tv_web_title);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_web_progress);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again when the next page load reports less than
                // 100.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
        webView.loadUrl(entity.url);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first; the activity closes only when there is no page to go
        // back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy; webView must not be used after this point.
        webView.destroy();
        super.onDestroy();
    }
}
