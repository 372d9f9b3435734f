/*
 * Switches between a centred spinner and a tappable error message over whatever this view covers.
 * showLoading and showError each make the whole view visible and show exactly one of the two
 * children; hideLoading hides the whole view but leaves the children as they were. A tap on the
 * error text switches back to the loading state before calling the retry listener, so a retry
 * always begins with the spinner shown.
 */
package com.pelbelor.qiaokao.aphone.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 请求状态视图：加载中转圈，失败显示原因，点一下重试
 */
public class RequestLoadingView extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView errorView;
    private OnRetryListener retryListener;

    public RequestLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Without a listener a tap does nothing and the error stays on screen.
        errorView.setOnClickListener(v -> {
            if (retryListener != null) {
                showLoading();
                retryListener.onRetry();
            }
        });
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    public void hideLoading() {
        setVisibility(View.GONE);
    }

    public void showError(String message) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(message + "\n点击重试");
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
