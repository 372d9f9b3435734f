/*
 * Finds the reader's cache folder and either empties it or trims it to a byte limit, deleting the
 * oldest files first.
 */
package com.velvalix.frame.diandu.utils;

import android.content.Context;

import com.velvalix.frame.diandu.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The reader's cache folder (<cacheDir>, else the app's cache folder).
 */
public class CacheUtils {
    public static String getCacheDir(Context context) {
        return AppConfig.cacheDir != null ? AppConfig.cacheDir : context.getCacheDir().getPath();
    }

    public static void clearCache(Context context) {
        // Deletes everything inside the folder but keeps the folder itself. A missing folder is
        // skipped.
        File[] files = new File(getCacheDir(context)).listFiles();
        if (files != null) {
            for (File f : files) PRFileUtil.deleteDir(f);
        }
    }

    /** Deletes the oldest files until the cache holds at most diskSize bytes. */
    public static void trimCache(Context context, long diskSize) {
        List<File> files = new ArrayList<>();
        // Files in every subfolder count toward the total; folders themselves are never deleted
        // here.
        collect(new File(getCacheDir(context)), files);
        Collections.sort(files, new Comparator<File>() {
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = 0;
        // Example: files of 5, 3 and 4 MB, oldest first, with a 6 MB limit. Deleting 5 MB leaves
        // 7, deleting 3 MB leaves 4, and the loop stops.
        for (File f : files) size += f.length();
        for (File f : files) {
            if (size <= diskSize) break;
            size -= f.length();
            f.delete();
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        // listFiles returns null for a missing or unreadable folder, and such a folder adds
        // nothing.
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) collect(f, out);
            else out.add(f);
        }
    }
}
