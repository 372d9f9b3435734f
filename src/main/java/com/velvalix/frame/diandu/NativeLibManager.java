/*
 * Fetches, unpacks and installs a native library built for the device's CPU ABI, reporting each
 * stage to one shared SoLoadCallback. loadSo is the entry point: it returns while a download runs,
 * succeeds at once if LibraryUtils already finds the library, fails without network, and otherwise
 * calls downloadSo. The download listener moves the static soStatus between 2 (downloading), 10
 * (initial, and after any failure) and 13 (installed). All state is static, so every caller shares
 * it.
 */
package com.velvalix.frame.diandu;

import lib.sdk.core.download.DownloadListener;
import lib.sdk.core.download.DownloadManager;
import lib.sdk.core.log.util.AppLogger;

import android.content.Context;
import android.os.Build;

import com.velvalix.frame.diandu.callback.SoLoadCallback;
import com.velvalix.frame.diandu.config.AppConfig;
import com.velvalix.frame.diandu.utils.LibraryUtils;
import com.velvalix.frame.diandu.utils.NetworkUtils;

public class NativeLibManager {

    private static NativeLibManager instance;

    /**
     * loadSo returns early while this is 2, so each failure path must put it back to 10 or no
     * later load could retry.
     */
    public static int soStatus = 10;

    private static String tag = "PRSoManager";

    /**
     * Static, so the last non-null callback given to loadSo receives events from whichever
     * download is running.
     */
    private static SoLoadCallback callback;

    public static NativeLibManager getInstance() {
        if (instance == null) {
            synchronized (NativeLibManager.class) {
                if (instance == null) {
                    instance = new NativeLibManager();
                }
            }
        }
        return instance;
    }

    /**
     * Status 2 is set before the URL is chosen, so a loadSo call arriving during the download
     * returns early.
     */
    public static void downloadSo(final Context context) {
        soStatus = 2;
        String url = "https://res.sdk.example/fxsdk/readjniLibs6.0/armeabi/librdk.zip";
        String cpuArchitecture = getCpuArchitecture().toLowerCase();

        // The armeabi check comes first, so "___armeabi-v7a" takes the v7a branch; "___arm64-v8a"
        // has no "armeabi" and reaches the arm64 branch; an empty string from an unknown arch
        // keeps the armeabi default.
        if (cpuArchitecture.contains("armeabi")) {
            if (cpuArchitecture.contains("v7"))
                url = "https://res.sdk.example/fxsdk/readjniLibs6.0/armeabi-v7a/librdk.zip";
            else
                url = "https://res.sdk.example/fxsdk/readjniLibs6.0/armeabi/librdk.zip";
        } else if (cpuArchitecture.contains("arm64-v8a")) {
            url = "https://res.sdk.example/fxsdk/readjniLibs6.0/arm64-v8a/librdk.zip";

        } else if (cpuArchitecture.contains("x86")) {
            url = "https://res.sdk.example/fxsdk/readjniLibs6.0/x86/librdk.zip";
        }
        AppLogger.info(tag, "cpu_" + cpuArchitecture + "_____url_" + url);

        DownloadManager.getInstance().download("001", url, new DownloadListener() {
            @Override
            public void onPending(String key) {
            }

            @Override
            public void onProgress(String key, float progress, String info) {
                AppLogger.info(tag, "onProgerss____" + progress);
                // Stage 11 is reported both on start (at 0) and on every progress update, with the
                // float progress truncated to an int.
                if (NativeLibManager.callback != null)
                    NativeLibManager.callback.onProgress(11, (int) progress);
            }

            @Override
            public void onStart(String key, long downloaded, long total, float progress) {
                AppLogger.info(tag, "onStart");
                if (NativeLibManager.callback != null)
                    NativeLibManager.callback.onProgress(11, 0);
            }

            @Override
            public void onError(String key, String error) {
                AppLogger.info(tag, "onError————————" + error);
                if (NativeLibManager.callback != null)
                    NativeLibManager.callback.onError(14, error);
                NativeLibManager.soStatus = 10;
            }

            @Override
            public boolean canInterceptZip(String key, String path, String dir) {
                AppLogger.info(tag, "canInterceptZip");
                return false;
            }

            @Override
            public void onUnzip(String key) {
                AppLogger.info(tag, "onUnzip");
                if (NativeLibManager.callback != null)
                    NativeLibManager.callback.onProgress(12, 0);
            }

            @Override
            public void onZipSuccess(String key) {
                AppLogger.info(tag, "onZipSuccess");
                // Installs from AppConfig.soPath; only -1 counts as failure, and any other result
                // sets status 13 and reports stage 13 at 100.
                int resultCode = LibraryUtils.installSo(context, AppConfig.soPath);
                if (resultCode == -1) {
                    soStatus = 10;
                    if (NativeLibManager.callback != null)
                        NativeLibManager.callback.onError(14, "unzip or copy error!");
                } else {
                    soStatus = 13;
                    if (NativeLibManager.callback != null)
                        NativeLibManager.callback.onProgress(13, 100);
                }
            }

            @Override
            public void onFinish(String key) {
                AppLogger.info(tag, "onFinish" + key);
            }
        });
    }


    /**
     * Uppercases the first three characters of os.arch and returns "___" plus Build.CPU_ABI for
     * ARM/AAR, MIP and X86/I68, else an empty string; e.g. "aarch64" gives "AAR". os.arch needs at
     * least three characters or substring throws.
     */
    public static String getCpuArchitecture() {
        String osArch = System.getProperty("os.arch");
        String archName = osArch.substring(0, 3).toUpperCase();
        String cpuArchitecture = "";
        if (archName.equals("ARM") || archName.equals("AAR")) {
            cpuArchitecture = "___" + Build.CPU_ABI;
        } else if (archName.equals("MIP")) {
            cpuArchitecture = "___" + Build.CPU_ABI;
        } else if (archName.equals("X86") || archName.equals("I68")) {
            cpuArchitecture = "___" + Build.CPU_ABI;
        }
        return cpuArchitecture;
    }

    /**
     * A null soLoadCallback keeps the stored callback. An existing library reports stage 13 at 0
     * with no download; no network gives error 14 and leaves soStatus unchanged; otherwise stage
     * 10 at 0 is reported just before downloading.
     */
    public void loadSo(Context context, SoLoadCallback soLoadCallback) {
        if (soLoadCallback != null)
            callback = soLoadCallback;
        AppLogger.info(tag, "loadSo_1");
        if (soStatus == 2) {
            AppLogger.info(tag, "loadSo_2");
            return;
        } else {
            AppLogger.info(tag, "loadSo_3");
            boolean isExist = LibraryUtils.isSoExist(context);
            if (isExist) {
                soStatus = 13;
                if (callback != null)
                    callback.onProgress(13, 0);
            } else {
                boolean isNetConnect = NetworkUtils.isNetConnected(context);
                if (!isNetConnect) {
                    if (callback != null)
                        callback.onError(14, "net error");
                } else {
                    if (callback != null)
                        callback.onProgress(10, 0);
                    downloadSo(context);
                }
            }
        }
    }

}
