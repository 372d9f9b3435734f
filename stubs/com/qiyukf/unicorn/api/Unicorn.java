// Stand-in for Qiyu (Unicorn) customer-service chat: a service that is never reached; init only records the options.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    private static YSFOptions options;

    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        Unicorn.options = options;
        return true;
    }
}
