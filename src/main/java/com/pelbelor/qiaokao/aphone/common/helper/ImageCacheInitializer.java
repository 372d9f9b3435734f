package com.pelbelor.qiaokao.aphone.common.helper;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * The image cache (Fresco) and loading an image, local or remote, into a drawee view.
 */
public class ImageCacheInitializer {

    public static void init(Context context) {
        Fresco.initialize(context);
    }

    /**
     * A path without a scheme is a local file. Width and height above zero resize the decoded
     * image; autoPlay plays animated images.
     */
    public static void loadImage(SimpleDraweeView view, String path, int width, int height, boolean autoPlay) {
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
        if (width > 0 && height > 0) {
            request.setResizeOptions(new ResizeOptions(width, height));
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController())
                .build());
    }
}
