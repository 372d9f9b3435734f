// Stand-in for Fresco (its image pipeline needs native libraries that can't load here): decodes
// local and remote images with BitmapFactory, down to the requested size, and keeps them in a
// memory cache.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Fresco {
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor();
    private static Handler mainHandler;
    private static LruCache<String, Bitmap> cache;

    public static void initialize(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        if (cache == null) {
            throw new IllegalStateException("Fresco.initialize was not called");
        }
        return new PipelineDraweeControllerBuilder();
    }

    static void load(final ImageRequest request, final ImageView view) {
        final String key = request.getSourceUri() + "@" + size(request.getResizeOptions());
        Bitmap cached = cache.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        DECODER.execute(() -> {
            Bitmap bitmap = decode(request);
            if (bitmap != null) {
                cache.put(key, bitmap);
                mainHandler.post(() -> view.setImageBitmap(bitmap));
            }
        });
    }

    private static String size(ResizeOptions options) {
        return options == null ? "full" : options.width + "x" + options.height;
    }

    private static Bitmap decode(ImageRequest request) {
        String uri = request.getSourceUri().toString();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            ResizeOptions resize = request.getResizeOptions();
            while (resize != null && bounds.outWidth / (options.inSampleSize * 2) >= resize.width
                    && bounds.outHeight / (options.inSampleSize * 2) >= resize.height) {
                options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
            }
            try (InputStream in = open(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Goes through java.net.URL, so only schemes it knows, such as http, https and file, open;
     * Fresco also reads content, asset and resource URIs, which here fail and leave the view
     * unchanged.
     */
    private static InputStream open(String uri) throws Exception {
        return new URL(uri).openStream();
    }

    public static class PipelineDraweeControllerBuilder {
        private ImageRequest request;

        public PipelineDraweeControllerBuilder setImageRequest(ImageRequest request) {
            this.request = request;
            return this;
        }

        /**
         * The flag is ignored here; the library starts animated images by itself, while this stub
         * shows only a still bitmap.
         */
        public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlay) {
            return this;
        }

        /**
         * Ignored here, unlike the library, which reuses the old controller.
         */
        public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
            return this;
        }

        public DraweeController build() {
            final ImageRequest built = request;
            return view -> load(built, view);
        }
    }
}
