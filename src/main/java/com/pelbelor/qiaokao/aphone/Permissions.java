package com.pelbelor.qiaokao.aphone;

public final class Permissions {

    public static final class PushPermissions {
        /**
         * With the current id this is "com.pelbelor.hljqk.aphone.permission.JPUSH_MESSAGE".
         */
        public static final String JPUSH_MESSAGE_PERMISSION = BuildInfo.APPLICATION_ID + ".permission.JPUSH_MESSAGE";
    }
}
