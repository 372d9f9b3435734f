package com.pelbelor.qiaokao.aphone.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pelbelor.qiaokao.aphone.App;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.base.QKBaseActivity;
import com.pelbelor.qiaokao.aphone.common.dialog.CommonDialog;
import com.pelbelor.qiaokao.aphone.common.eventbus.ApkVersionEvent;
import com.pelbelor.qiaokao.aphone.common.eventbus.LoginOutEvent;
import com.pelbelor.qiaokao.aphone.common.helper.PreferenceHelper;
import com.pelbelor.qiaokao.aphone.common.service.ApkUpdateService;
import com.pelbelor.qiaokao.aphone.home.event.SelectedUserInfoEvent;
import com.pelbelor.qiaokao.aphone.learn.fragment.LearnFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zhl.common.oauth.OauthErrorEvent;

/**
 * The launcher: shows the learn tab and checks for a newer version.
 */
public class MainActivity extends QKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showLearnTab();
        startService(new Intent(this, ApkUpdateService.class));
    }

    private void showLearnTab() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, new LearnFragment())
                .commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appUpdateEvent(ApkVersionEvent event) {
        final boolean forced = event.apkVersionInfo.if_forced_upgrade == 1;
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(getString(R.string.main_update_prompt));
        dialog.setPositiveButton(getString(R.string.main_update_now), v -> {
            dialog.dismissDialog();
            ApkUpdateService.startUpdate(this);
        });
        if (forced) {
            dialog.setSingleButton(true);
        } else {
            dialog.setNegativeButton(getString(R.string.main_update_later), v -> {
                PreferenceHelper.putBoolean(this, "KEY_APK_UPDATE_NEXT_TIME", true);
                dialog.dismissDialog();
            });
        }
        dialog.setCancelable(!forced);
        dialog.showDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        App.loginOut();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOauthErrorEvent(OauthErrorEvent event) {
        App.loginOut();
    }

    /**
     * Another user or book choice was selected: the learn tab shows it afresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectedUserInfoEvent(SelectedUserInfoEvent event) {
        showLearnTab();
    }
}
