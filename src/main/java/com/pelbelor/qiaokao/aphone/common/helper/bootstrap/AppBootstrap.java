package com.pelbelor.qiaokao.aphone.common.helper.bootstrap;

import com.pelbelor.qiaokao.aphone.common.service.ZHLTinkerResultService;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

/**
 * Sets up Tinker for the app: keeps the ApplicationLike, guards against a patch that crashes the
 * app, turns on the upgrade retry and installs Tinker with the app's patch result service.
 */
public class AppBootstrap {
    private static ApplicationLike applicationLike;

    public static void attach(ApplicationLike like) {
        applicationLike = like;
    }

    /**
     * A crash while a patch is loaded cleans the patch, so the next start runs the installed code.
     */
    public static void init() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            if (applicationLike != null && TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)) {
                TinkerApplicationHelper.cleanPatch(applicationLike);
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    public static void setEnabled(boolean enabled) {
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enabled);
    }

    public static void install(ApplicationLike like) {
        TinkerInstaller.install(like,
                new DefaultLoadReporter(like.getApplication()),
                new DefaultPatchReporter(like.getApplication()),
                new DefaultPatchListener(like.getApplication()),
                ZHLTinkerResultService.class,
                new UpgradePatch());
    }
}
