/*
 * Drives a loading overlay found inside a given root view: a message with or without a spinner, an
 * error with a retry button, or nothing. The ready flag decides whether show displays the spinner.
 * The listener from setOnRetryListener is the fallback when showError is given none.
 */
package com.velvalix.frame.diandu.view;

import android.view.View;
import android.widget.TextView;

import com.velvalix.frame.diandu.R;

/**
 * The reader's loading layer (inside view_read_root): spinner, text and retry button.
 */
public class LoadingView {
    private final View layout;
    private final View bar;
    private final TextView text;
    private final View retry;
    private View.OnClickListener retryListener;
    private boolean ready;

    public LoadingView(View root) {
        layout = root.findViewById(R.id.loading_layout);
        bar = root.findViewById(R.id.loading_bar);
        text = (TextView) root.findViewById(R.id.loading_text);
        retry = root.findViewById(R.id.loading_retry);
    }

    public void show(String msg) {
        layout.setVisibility(View.VISIBLE);
        // The spinner shows only while not ready, and any earlier retry button is hidden.
        bar.setVisibility(ready ? View.GONE : View.VISIBLE);
        retry.setVisibility(View.GONE);
        text.setText(msg);
    }

    public void showSpinner() {
        ready = false;
        // Clearing ready makes show display the spinner, here with empty text.
        show("");
    }

    public void setReady(boolean ready) {
        this.ready = ready;
        bar.setVisibility(ready ? View.GONE : View.VISIBLE);
    }

    public void hide() {
        layout.setVisibility(View.GONE);
    }

    public void showError(String msg, View.OnClickListener listener) {
        layout.setVisibility(View.VISIBLE);
        bar.setVisibility(View.GONE);
        text.setText(msg);
        retry.setVisibility(View.VISIBLE);
        // A null listener falls back to the one kept by setOnRetryListener, which may itself be
        // null.
        retry.setOnClickListener(listener != null ? listener : retryListener);
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        retryListener = listener;
        retry.setOnClickListener(listener);
    }
}
