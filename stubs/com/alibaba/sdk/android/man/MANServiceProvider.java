// Stand-in for Aliyun Mobile Analytics (MAN) MANServiceProvider.
package com.alibaba.sdk.android.man;

public class MANServiceProvider {
    private static final MANService service = new MANService();

    public static MANService getService() {
        return service;
    }
}
