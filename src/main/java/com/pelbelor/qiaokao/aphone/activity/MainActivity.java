/*
 * Hosts the learn tab in main_content and starts ApkUpdateService when created. When an
 * ApkVersionEvent arrives, it prompts for an update. Choosing to update downloads the package,
 * copies it to ApkUpdateService.APK_PATH under the app's files folder, then starts the install.
 * Logout and oauth-error events both sign out through App.loginOut, and a SelectedUserInfoEvent
 * rebuilds the learn tab. Every @Subscribe method runs on the main thread, so dialogs and fragment
 * changes are made there directly.
 */
package com.pelbelor.qiaokao.aphone.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pelbelor.qiaokao.aphone.App;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.base.QKBaseActivity;
import com.pelbelor.qiaokao.aphone.common.cleanup.AccountCleaner;
import com.pelbelor.qiaokao.aphone.common.dialog.CommonDialog;
import com.pelbelor.qiaokao.aphone.common.entity.ResourceFileEn;
import com.pelbelor.qiaokao.aphone.common.eventbus.ApkVersionEvent;
import com.pelbelor.qiaokao.aphone.common.eventbus.LoginOutEvent;
import com.pelbelor.qiaokao.aphone.common.helper.PreferenceHelper;
import com.pelbelor.qiaokao.aphone.common.service.ApkUpdateService;
import com.pelbelor.qiaokao.aphone.home.event.SelectedUserInfoEvent;
import com.pelbelor.qiaokao.aphone.learn.fragment.LearnFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import zhl.common.oauth.OauthErrorEvent;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestResult;
import zhl.common.request.RequestTag;
import zhl.common.utils.AppTypeConfig;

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
        // replace drops the current fragment, so each call starts a fresh LearnFragment.
        // commitAllowingStateLoss lets the swap go through even after state was saved, where
        // commit would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, new LearnFragment())
                .commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appUpdateEvent(ApkVersionEvent event) {
        // Only the value 1 makes the update forced; any other value lets the user postpone it.
        final boolean forced = event.apkVersionInfo.if_forced_upgrade == 1;
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(getString(R.string.main_update_prompt));
        dialog.setPositiveButton(getString(R.string.main_update_now), v -> {
            dialog.dismissDialog();
            downloadApk(event.apkVersionInfo.app_url);
        });
        // A forced prompt gets no "later" button, and setCancelable(false) below stops back or
        // outside taps from closing it, so the only way out is to update.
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

    /**
     * Downloads the new version (app_url, resolved against the server host) to the path that
     * ApkUpdateService.startUpdate installs from, then starts the install.
     */
    private void downloadApk(String appUrl) {
        ResourceFileEn apk = new ResourceFileEn();
        // app_url may be relative: resolving "/apk/a.apk" against HOST_SERVER keeps the server's
        // scheme and host and replaces the path, while an absolute app_url comes back unchanged.
        apk.url = HttpUrl.get(AppTypeConfig.HOST_SERVER).resolve(appUrl).toString();
        ArrayList<ResourceFileEn> files = new ArrayList<>();
        files.add(apk);
        showLoading(getString(R.string.main_update_downloading));
        // The callback reads the downloaded file from AccountCleaner.getResourcePath, using the
        // same type, id and url as this ResourceFileEn, so those values must not change between
        // the request and the result.
        AccountCleaner.forCatalog(0).getDownloader().download(files, new RequestCallback() {
            @Override
            public void onRequestResult(RequestTag tag, RequestResult result) {
                // The loading indicator is hidden on success and on failure alike.
                hideLoading();
                File target = new File(getFilesDir(), ApkUpdateService.APK_PATH);
                // mkdirs creates any missing folders on the APK_PATH route; without them,
                // FileOutputStream in move could not open the target.
                target.getParentFile().mkdirs();
                // move runs only after a successful download. A failed copy shows the same failure
                // toast as a failed download, and the install never starts.
                if (result.isSuccess() && move(new File(AccountCleaner.getResourcePath(apk.type, apk.id, apk.url)), target)) {
                    ApkUpdateService.startUpdate(MainActivity.this);
                } else {
                    showToast(getString(R.string.main_update_failed));
                }
            }

            @Override
            public void onRequestMessage(RequestTag tag, String message) {
            }
        });
    }

    /**
     * Copies the download into the app's own folder (a rename can't cross from shared storage),
     * then deletes it.
     */
    private static boolean move(File from, File to) {
        // try-with-resources closes both streams even when a read or write throws. An existing
        // target is truncated and overwritten.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks. read returns -1 at end of file, and only the first n bytes of
            // the buffer are written, so a short last chunk is not padded.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On any copy error, the source is left in place and false tells the caller to show
            // the failure toast.
            return false;
        }
        // The result of delete is not checked, so true is returned even if the source file
        // remains.
        from.delete();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        App.loginOut();
    }

    /**
     * An oauth error ends the session exactly as an explicit logout does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOauthErrorEvent(OauthErrorEvent event) {
        App.loginOut();
    }

    /**
     * Another user or book choice was selected: the learn tab shows it afresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectedUserInfoEvent(SelectedUserInfoEvent event) {
        // Replacing the fragment instead of refreshing it makes the tab reload everything for the
        // new selection.
        showLearnTab();
    }
}
