/*
 * Lazily created singleton that forwards cache clearing, trimming and cache-directory lookup to
 * CacheUtils with the caller's Context, holding no state besides its single instance.
 */
package com.velvalix.frame.diandu;

import android.content.Context;

import com.velvalix.frame.diandu.utils.CacheUtils;

public class AppDataManager {
    private static AppDataManager instance;

    private AppDataManager() {
    }

    public static AppDataManager getInstance() {
        if (instance == null) {
            synchronized (AppDataManager.class) {
                if (instance == null) {
                    instance = new AppDataManager();
                }
            }
        }

        return instance;
    }

    /**
     * 清空所有缓存
     */
    public void clearCache(Context context) {
        CacheUtils.clearCache(context);
    }

    /**
     * diskSize goes to CacheUtils.trimCache unchanged, so its unit and the trimming rule are
     * defined there.
     */
    public void trimCache(Context context, long diskSize) {
        CacheUtils.trimCache(context, diskSize);
    }

    public String getCacheDir(Context context) {
        return CacheUtils.getCacheDir(context);
    }
}
