/*
 * Checks the server for a newer app version at most once per updateIntervalSeconds and announces
 * it. Each start runs a background thread that compares the saved last-request time with now and,
 * once the gap is exceeded, sends request 36 and asks PatchHelper to check for a patch. A
 * successful response is kept in the static latestVersionInfo and its outcome in
 * KEY_IS_APK_UPDATE. An ApkVersionEvent is posted on EventBus for forced upgrades, or when the
 * user has not deferred. startUpdate, given an activity, clears that flag and installs the APK
 * under the app's files directory.
 */
package com.pelbelor.qiaokao.aphone.common.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.pelbelor.qiaokao.aphone.common.entity.ApkVersionInfoEntity;
import com.pelbelor.qiaokao.aphone.common.eventbus.ApkVersionEvent;
import com.pelbelor.qiaokao.aphone.common.helper.PreferenceHelper;
import com.pelbelor.qiaokao.aphone.common.helper.ServiceHelper;
import com.pelbelor.qiaokao.aphone.common.helper.patch.PatchHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import zhl.common.base.BaseActivity;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestManager;
import zhl.common.request.RequestResult;
import zhl.common.request.RequestTag;
import zhl.common.utils.ToastUtil;

/**
 * apk更新服务
 */

public class ApkUpdateService extends Service {

    /**
     * Set in onCreate and onBind; the version-check callback uses it to read the installed version
     * code and preferences.
     */
    private Context context;
    /**
     * Minimum gap, in seconds, between version requests; it is static, so one value applies to all
     * instances. With the default 3600 and a last request at second 1,000,000, the next check runs
     * from second 1,003,601.
     */
    public static int updateIntervalSeconds = 3600; // 检查更新间隔，默认1小时
    private boolean hasNewVersion = false;
    /**
     * Static so that the static startUpdate can read the latest response without a service
     * instance; it is null until a request succeeds.
     */
    private static ApkVersionInfoEntity latestVersionInfo;
    /**
     * Under the app's own files folder, where no other app can place a file: where "update now"
     * downloads the new version's APK and startUpdate installs it from.
     */
    public static final String APK_PATH = "apk/zhlhljqkstu.apk";

    @Override
    public IBinder onBind(Intent intent) {
        context = this;
        return null;
    }

    @Override
    public void onCreate() {
        context = this;
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // Each start spawns a new thread, so the preference read and interval check run off the
        // calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 根据更新的时间间隔去请求版本信息
                int lastRequestTime = PreferenceHelper.getInt(ApkUpdateService.this, "KEY_LAST_REQUEST_APK_UPDATE", 0);
                // KEY_LAST_REQUEST_APK_UPDATE defaults to 0, so the first start always checks. The
                // time is saved only on a successful response, so a failed request is retried on
                // the next start.
                if ((currentTimeSeconds() - lastRequestTime) > updateIntervalSeconds) {
                    requestVersionInfo();
                    // The patch check runs under the same interval gate, whatever the version
                    // result turns out to be.
                    PatchHelper.checkPatch(getApplicationContext());
                }
            }
        }).start();
    }

    /**
     * 当前秒级的时间戳
     */
    public int currentTimeSeconds() {
        // Whole seconds as an int, matching the int stored in preferences.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 请求版本信息
     */
    private void requestVersionInfo() {
        hasNewVersion = false;
        RequestManager.execute(RequestFactory.create(36),
                new RequestCallback() {

                    @Override
                    public void onRequestResult(RequestTag tag, RequestResult result) {
                        if (result.isSuccess()) {
                            latestVersionInfo = (ApkVersionInfoEntity) result.getData();
                            int currentVersionCode = ToastUtil.getVersionCode(context);
                            // A newer version counts only when app_url is non-empty and the
                            // server's version_code exceeds the installed one: installed 41
                            // against server 42 gives true, 42 against 42 gives false.
                            if (latestVersionInfo != null && !TextUtils.isEmpty(latestVersionInfo.app_url)) {
                                if (currentVersionCode < latestVersionInfo.version_code) {
                                    hasNewVersion = true;
                                } else {
                                    hasNewVersion = false;
                                }
                            } else {
                                hasNewVersion = false;
                            }

                            // The flag is saved whether or not an update exists, so a later check
                            // clears a stale true.
                            PreferenceHelper.putBoolean(ApkUpdateService.this, "KEY_IS_APK_UPDATE", hasNewVersion);
                            PreferenceHelper.putInt(ApkUpdateService.this, "KEY_LAST_REQUEST_APK_UPDATE", currentTimeSeconds());

                            // 提示更新
                            if (hasNewVersion) {
                                promptUpdate();
                            }
                        }
                    }

                    @Override
                    public void onRequestMessage(RequestTag tag, String error) {
                    }
                });
    }

    public void promptUpdate() {
        // Forced upgrades ignore the user's "next time" choice; optional ones are skipped while
        // KEY_APK_UPDATE_NEXT_TIME is true.
        if (latestVersionInfo != null && latestVersionInfo.if_forced_upgrade == 1) {
            postUpdateEvent();
        } else {
            // 非强制更新时，未设置下次再提醒才提示
            if (!PreferenceHelper.getBoolean(context, "KEY_APK_UPDATE_NEXT_TIME", false)) {
                postUpdateEvent();
            }
        }
    }

    public void postUpdateEvent() {
        // Posts only when app_url is usable, so subscribers never receive an event without a
        // download address.
        if (latestVersionInfo != null && !TextUtils.isEmpty(latestVersionInfo.app_url)) {
            EventBus.getDefault().post(new ApkVersionEvent(latestVersionInfo));
        }
    }

    /**
     * Forced upgrades also stop this service. Installs the APK that MainActivity's "update now" has
     * downloaded from app_url to APK_PATH.
     */
    public static void startUpdate(BaseActivity activity) {
        boolean isForced = latestVersionInfo != null && latestVersionInfo.if_forced_upgrade == 1;
        if (isForced) {
            ServiceHelper.stopService(activity, ApkUpdateService.class);// 强制更新
        }
        // KEY_IS_APK_UPDATE is cleared before the install starts, whatever the install's outcome.
        PreferenceHelper.putBoolean(activity, "KEY_IS_APK_UPDATE", false);
        // Resolved against the activity's files directory, so only a file saved under that same
        // relative path there is installed.
        String filePath = new File(activity.getFilesDir(), APK_PATH).getPath();
        ToastUtil.installApk(filePath, activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
