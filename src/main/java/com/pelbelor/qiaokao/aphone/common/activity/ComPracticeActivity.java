package com.pelbelor.qiaokao.aphone.common.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelor.qiaokao.aphone.common.ui.webview.WebEntity;

/**
 * 练习页: a practice or tool web page shown as its WebEntity says.
 */
public class ComPracticeActivity extends ProgressWebViewActivity {

    public static void start(Context context, WebEntity entity) {
        context.startActivity(new Intent(context, ComPracticeActivity.class).putExtra(KEY_WEB_ENTITY, entity));
    }
}
