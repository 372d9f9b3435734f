package com.pelbelor.qiaokao.aphone.common.helper;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Starts the image library that BaseApplication trims on low memory.
 */
public class LibraryInitializer {

    public static void init(Context context) {
        Glide.get(context);
    }
}
