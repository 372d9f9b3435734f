/*
 * Loads an image from a URL into a view with Glide, using the view's own context.
 */
package com.pelbelor.qiaokao.aphone.common.helper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderUtil {

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
