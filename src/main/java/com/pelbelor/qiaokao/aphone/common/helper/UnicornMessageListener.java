package com.pelbelor.qiaokao.aphone.common.helper;

import android.content.Context;

import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * What the support chat hands back to the app (its images); kept with the app's context.
 */
public class UnicornMessageListener implements UnicornImageLoader {
    private final Context context;

    public UnicornMessageListener(Context context) {
        this.context = context;
    }
}
