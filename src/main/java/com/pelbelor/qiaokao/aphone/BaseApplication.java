/*
 * Keeps the wrapped Application in a static field for app-wide helpers. In onCreate it restores
 * the stored app type and channel, starts crash reporting and registers EyeShieldManager's
 * activity lifecycle callbacks. Every static helper reads instance, so none can be used before
 * onCreate has run. It also pins the font scale to 1 and passes memory pressure on to Glide's
 * caches.
 */
package com.pelbelor.qiaokao.aphone;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.tencent.bugly.crashreport.CrashReport;
import com.pelbelor.eyeshield.EyeShieldManager;
import com.pelbelor.qiaokao.aphone.common.helper.PreferenceHelper;

import zhl.common.oauth.OauthApplicationLike;
import zhl.common.utils.AppTypeConfig;

public class BaseApplication extends OauthApplicationLike {
    private static Application instance;

    public BaseApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before initAppType, which reads it through get().
        instance = getApplication();
        initAppType();
        initBugly();
        initEye();
    }

    public static Application get() {
        return instance;
    }

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth() {
        return instance.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight() {
        return instance.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources resources = instance.getResources();
        // getIdentifier returns 0 when the system has no such dimension, and the method then
        // returns 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static String getAppName(){
        return instance.getResources().getString(R.string.app_name);
    }

    /**
     * Returns 0 when this package has no drawable of that name.
     */
    public static int getDrawableIdByName(String str) {
        return instance.getResources().getIdentifier(str, "drawable", instance.getPackageName());
    }

    private void initLeakCanary() {
    }

    private void initBugly() {
        CrashReport.initCrashReport(getApplication().getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    public Resources getResources(Resources res) {
        // Resetting a scale such as 1.3 back to 1.0 keeps text sizes independent of the system
        // font-size setting; the update runs only when the scale differs.
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // trimMemory passes the level on, while onLowMemory below clears Glide's memory cache
        // entirely.
        Glide.get(getApplication()).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(getApplication()).clearMemory();
    }

    private void initEye(){
        instance.registerActivityLifecycleCallbacks(EyeShieldManager.getInstance().getLifecycleCallbacks(instance));
    }

    private void initAppType() {
        // Needs both a nonzero type and a non-empty channel; then type 3 stores the channel as
        // mealChannel, 2 as goldenChannel and 1 as standardChannel, while any other type sets
        // appType with no channel.
        if (AppTypeConfig.useStoredAppType) {
            int type = PreferenceHelper.getAppType(BaseApplication.get().getApplicationContext());
            String channel = PreferenceHelper.getChannel(BaseApplication.get().getApplicationContext());
            if (type != 0 && !TextUtils.isEmpty(channel)) {
                AppTypeConfig.appType = type;
                if (type == 3) {
                    AppTypeConfig.mealChannel = channel;
                } else if (type == 2) {
                    AppTypeConfig.goldenChannel = channel;
                } else if (type == 1) {
                    AppTypeConfig.standardChannel = channel;
                }
            }
        }
    }

}
