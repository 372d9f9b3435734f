package com.pelbelor.qiaokao.aphone.common.config;

/**
 * Keys of the share, push and WeChat services; placeholders until the real keys are filled in.
 */
public class ThirdPartyKeys {
    public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";
    public static final String PUSH_APP_KEY = "YOUR_PUSH_APP_KEY";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static final String PUSH_CLIENT_SECRET = "YOUR_PUSH_CLIENT_SECRET";
}
