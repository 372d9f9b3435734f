package com.pelbelor.qiaokao.aphone;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The Application that the manifest names: Tinker loads any patch, then builds App and hands it
 * the lifecycle.
 */
public class AphoneApplication extends TinkerApplication {
    public AphoneApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.pelbelor.qiaokao.aphone.App",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
