/*
 * Keeps a native library file in the app's private "libs" directory: checks whether it is there,
 * copies it in from an unpacked folder, and reports a load failure to the user. isSoExist and
 * installSo resolve the same path through target, so a successful install makes the check pass.
 */
package com.velvalix.frame.diandu.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.velvalix.frame.diandu.view.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The reader's native library: fetched as a package, installed into the app's "libs" folder.
 */
public class LibraryUtils {
    private static File target(Context context) {
        // getDir creates the private directory when it is missing, so the parent exists before
        // installSo opens the file for writing.
        return new File(context.getDir("libs", Context.MODE_PRIVATE), "librdk.so");
    }

    public static boolean isSoExist(Context context) {
        return target(context).isFile();
    }

    /** Copies librdk.so from the unzipped folder; -1 on failure. */
    public static int installSo(Context context, String soPath) {
        File src = new File(soPath, "librdk.so");
        // Both streams close when the try exits, whether the copy succeeds or fails, and an
        // existing target is overwritten from its start.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target(context))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return 0;
        } catch (Exception e) {
            // Any failure, including a missing source file, is reported as -1 rather than thrown.
            return -1;
        }
    }

    public static void onLoadError(Activity activity) {
        ToastUtil.makeText(activity, "阅读器加载失败", Toast.LENGTH_SHORT).show();
    }
}
