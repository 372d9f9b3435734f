/*
 * Robolectric tests for how ZHLTinkerResultService.onPatchResult handles a patch result. Each test
 * builds a PatchResult that points at a one-byte file in the cache directory and sets the static
 * BaseActivity.isAppForeground flag itself before the call. It then checks the stored version
 * preference, whether the raw patch file is still there, the restart-pending flag, and whether
 * ShadowProcess recorded a kill of the current pid.
 */
package com.pelbelor.qiaokao.aphone.common.service;

import android.content.Context;

import com.pelbelor.qiaokao.aphone.common.helper.PreferenceHelper;
import com.pelbelor.qiaokao.aphone.common.helper.patch.PatchHelper;
import com.tencent.tinker.lib.service.PatchResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;

import zhl.common.base.BaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZHLTinkerResultServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ZHLTinkerResultService service;

    @Before
    public void setUp() {
        // ShadowProcess keeps killed pids from earlier tests in the same run, so clearing them
        // makes wasKilled reflect only this test's call.
        ShadowProcess.clearKilledProcesses();
        service = Robolectric.buildService(ZHLTinkerResultService.class).create().get();
    }

    /**
     * Writes one byte so the file exists and its deletion can be observed; each call reuses and
     * overwrites the same file.
     */
    private PatchResult result(boolean success) throws Exception {
        File raw = new File(context.getCacheDir(), "patch_signed.apk");
        try (FileOutputStream out = new FileOutputStream(raw)) {
            out.write(1);
        }
        PatchResult result = new PatchResult();
        result.isSuccess = success;
        result.patchVersion = "patch-7";
        result.rawPatchFilePath = raw.getAbsolutePath();
        return result;
    }

    @Test
    public void appliedPatchInForegroundWaitsForRestart() throws Exception {
        // With the app in the foreground, a successful patch must defer the restart instead of
        // killing the process.
        BaseActivity.isAppForeground = true;
        PatchResult result = result(true);
        service.onPatchResult(result);
        assertEquals("patch-7", PreferenceHelper.getString(context, "KEY_TINKER_PACKAGE_VERSION"));
        // A successful patch deletes the raw patch file.
        assertFalse(new File(result.rawPatchFilePath).exists());
        assertTrue(PatchHelper.isRestartPending());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void appliedPatchInBackgroundRestartsAtOnce() throws Exception {
        BaseActivity.isAppForeground = false;
        service.onPatchResult(result(true));
        // In the background the restart happens at once, which ShadowProcess sees as a kill of our
        // own pid.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void failedPatchKeepsTheFileButRecordsTheVersion() throws Exception {
        BaseActivity.isAppForeground = false;
        PatchResult result = result(false);
        service.onPatchResult(result);
        assertEquals("patch-7", PreferenceHelper.getString(context, "KEY_TINKER_PACKAGE_VERSION"));
        // On failure the version is still stored, but the file stays and no restart happens.
        assertTrue(new File(result.rawPatchFilePath).exists());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
