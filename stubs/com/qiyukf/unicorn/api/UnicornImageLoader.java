// Stand-in for Qiyu (Unicorn) UnicornImageLoader: the image loader handed to init (never asked for images here).
package com.qiyukf.unicorn.api;

public interface UnicornImageLoader {
}
