// Stand-in for Umeng share's UMShareConfig: the share options the app sets.
package com.umeng.socialize;

/**
 * The options are only stored here, and nothing reads them back.
 */
public class UMShareConfig {
    private int sinaAuthType;
    private boolean needAuthOnGetUserInfo;
    private boolean openShareEditActivity;

    public UMShareConfig setSinaAuthType(int type) {
        sinaAuthType = type;
        return this;
    }

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }

    public UMShareConfig isOpenShareEditActivity(boolean open) {
        openShareEditActivity = open;
        return this;
    }
}
