/*
 * Full-screen Dialog in the recorder_dialog style, whose ll_hint view sits either centred
 * horizontally with a top margin or in the middle of the screen. onCreate builds the layout when
 * the dialog is first shown, so centered must be set before then. destroy dismisses the dialog
 * only when it is showing.
 */
package com.pelbelor.qiaokao.aphone.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pelbelor.qiaokao.aphone.R;

import zhl.common.base.BaseActivity;
import zhl.common.utils.ToastUtil;

/**
 * "Get ready" hint shown from the press until the evaluator starts recording; laid out like
 * RecorderTipsDialog, at the top or centred.
 */
public class RecordHintDialog extends Dialog {

    private final int topMarginPx;
    private boolean centered;

    public RecordHintDialog(BaseActivity activity) {
        super(activity, R.style.recorder_dialog);
        topMarginPx = ToastUtil.dip2px(activity, 120.0F);
    }

    /** Read on the first show. */
    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TOP gravity with MATCH_PARENT width and height makes the window cover the screen, so
        // ll_hint's own gravity decides where the hint sits.
        getWindow().setGravity(Gravity.TOP);
        setContentView(R.layout.dialog_record_hint);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        View hint = findViewById(R.id.ll_hint);
        // The cast requires ll_hint's parent in dialog_record_hint to be a FrameLayout; any other
        // parent throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) hint.getLayoutParams();
        if (centered) {
            params.gravity = Gravity.CENTER;
        } else {
            // The top margin is set only in this branch; the centred branch keeps whatever margin
            // the layout gives.
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = topMarginPx;
        }
        hint.setLayoutParams(params);
    }

    public void destroy() {
        // The isShowing check makes repeated destroy calls do nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
