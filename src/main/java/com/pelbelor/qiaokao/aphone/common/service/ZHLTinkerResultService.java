/*
 * Handles a Tinker patch result. It logs the result, ends the patch process and saves the patch
 * version. On success it deletes the raw patch file and, if a restart is needed, kills the app at
 * once when it is in the background or leaves the restart to PatchHelper when it is in the
 * foreground.
 */
package com.pelbelor.qiaokao.aphone.common.service;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.pelbelor.qiaokao.aphone.common.helper.PreferenceHelper;
import com.pelbelor.qiaokao.aphone.common.helper.patch.PatchHelper;

import java.io.File;

import zhl.common.base.BaseActivity;

public class ZHLTinkerResultService extends DefaultTinkerResultService {

    private static final String TAG = "Tinker.ZHLTinkerResultService";

    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            TinkerLog.e(TAG, "ZHLTinkerResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "ZHLTinkerResultService receive result: %s", result.toString());
        //first, we want to kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        //记录补丁版本
        PreferenceHelper.putString(this, "KEY_TINKER_PACKAGE_VERSION", result.patchVersion);

        // is success and newPatch, it is nice to delete the raw file, and restart at once
        if (result.isSuccess) {
            // The raw patch file is deleted only on success.
            deleteRawPatchFile(new File(result.rawPatchFilePath));

            if (checkIfNeedKill(result)) {
                // 应用在后台时直接结束进程，在前台时交给PatchHelper处理
                if (!BaseActivity.isAppForeground) {
                    killAppInBackground();
                } else {
                    PatchHelper.markRestartPending();
                }
            } else {
                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
        }
    }

    private void killAppInBackground() {
        TinkerLog.i(TAG, "app is background now, i can kill quietly");
        // Killing the process means the patch is loaded when the app next starts, since Tinker
        // applies patches at launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
