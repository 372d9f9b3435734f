/*
 * Hands a patch file found in app storage to Tinker, and kills the process once the app has left
 * the foreground after a restart was requested. checkPatch has to run first, because it stores the
 * Application that markRestartPending needs in order to register its lifecycle watcher. Without
 * that Application the flag is set but nothing acts on it. The watcher is registered at most once
 * and is never removed.
 */
package com.pelbelor.qiaokao.aphone.common.helper.patch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

import zhl.common.base.BaseActivity;

/**
 * 补丁: hands a downloaded patch to Tinker, and restarts the app once it has left the foreground
 * after a patch was applied while it was in use.
 */
public class PatchHelper {

    /**
     * Set by checkPatch and null until then.
     */
    private static Application application;
    private static boolean restartPending;
    /**
     * Stops a second set of lifecycle callbacks from being registered when a restart is requested
     * more than once.
     */
    private static boolean watching;

    /** Where a downloaded patch waits for Tinker. */
    private static File getPatchFile(Context context) {
        return new File(context.getFilesDir(), "patch/patch_signed.apk");
    }

    public static void checkPatch(Context context) {
        application = (Application) context.getApplicationContext();
        File patch = getPatchFile(context);
        // Nothing happens when no file is there, or when a directory sits at that path.
        if (patch.isFile()) {
            TinkerInstaller.onReceiveUpgradePatch(application, patch.getAbsolutePath());
        }
    }

    public static boolean isRestartPending() {
        return restartPending;
    }

    public static void markRestartPending() {
        restartPending = true;
        if (application == null || watching) {
            return;
        }
        watching = true;
        final Handler handler = new Handler(Looper.getMainLooper());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
                // isAppForeground is settled once the next screen, if any, has resumed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A screen that resumed in between keeps the process alive, and the check
                        // runs again on a later stop.
                        if (restartPending && !BaseActivity.isAppForeground) {
                            // Ends the process at once, without finishing its activities.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                });
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
