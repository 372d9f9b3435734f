/*
 * Exposes one feature switch kept in local preferences.
 */
package com.pelbelor.qiaokao.aphone.common.helper;

import com.pelbelor.qiaokao.aphone.BaseApplication;

/**
 * 功能开关，存于本地设置；英语点读未关闭时开启
 */
public class SettingUtil {
    public static final String KEY_ENG_READ = "KEY_SETTING_ENG_READ";

    public static boolean isEngReadEnabled() {
        // The default of true keeps the feature on until false has been stored under KEY_ENG_READ.
        return PreferenceHelper.getBoolean(BaseApplication.get(), KEY_ENG_READ, true);
    }
}
