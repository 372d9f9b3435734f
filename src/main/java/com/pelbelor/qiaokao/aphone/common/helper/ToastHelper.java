/*
 * Shows short toasts through the application context, so callers need not hold an activity.
 */
package com.pelbelor.qiaokao.aphone.common.helper;

import android.widget.Toast;

import com.pelbelor.qiaokao.aphone.BaseApplication;

/**
 * Short toasts on the application context.
 */
public class ToastHelper {

    public static void show(String message) {
        Toast.makeText(BaseApplication.get(), message, Toast.LENGTH_SHORT).show();
    }
}
