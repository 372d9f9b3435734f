/*
 * Opens the practice-history page in the shared progress web view. start builds the URL from
 * AppTypeConfig's web host plus a fixed page path and passes it as a WebEntity extra.
 */
package com.pelbelor.qiaokao.aphone.me.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelor.qiaokao.aphone.common.activity.ProgressWebViewActivity;
import com.pelbelor.qiaokao.aphone.common.ui.webview.WebEntity;

import zhl.common.utils.AppTypeConfig;

/**
 * 练习记录: the user's practice history page.
 */
public class PracticeHistoryActivity extends ProgressWebViewActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PracticeHistoryActivity.class).putExtra(KEY_WEB_ENTITY,
                new WebEntity(AppTypeConfig.getWebHost() + "/views/pages/practiceHistory.html", true)));
    }
}
