// Stand-in for Aliyun Mobile Analytics (MAN) MANAnalytics: analytics that send nothing.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

public class MANAnalytics {
    public void init(Application application, Context context) {
    }
}
