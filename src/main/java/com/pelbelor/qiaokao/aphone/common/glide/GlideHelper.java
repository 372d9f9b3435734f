/*
 * Small fluent wrapper over Glide for drawable resources: with creates a helper, load starts a
 * request, i adjusts it and into runs it. load must come before i or into, because both use the
 * request it sets and would find it null otherwise.
 */
package com.pelbelor.qiaokao.aphone.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Glide 加载的简写：with(context).load(res).i().into(view)
 */
public class GlideHelper {
    private final Context context;
    private DrawableRequestBuilder<Integer> request;

    private GlideHelper(Context context) {
        this.context = context;
    }

    public static GlideHelper with(Context context) {
        return new GlideHelper(context);
    }

    public GlideHelper load(Integer resId) {
        request = Glide.with(context).load(resId);
        return this;
    }

    /**
     * 图片铺满控件（居中裁剪），不做渐显动画
     */
    public GlideHelper i() {
        // The request is reassigned because each builder call returns the builder to continue
        // with.
        request = request.centerCrop().dontAnimate();
        return this;
    }

    public void into(ImageView imageView) {
        request.into(imageView);
    }
}
