package com.velvalix.frame.diandu.net;

import android.content.Context;

import com.velvalix.frame.diandu.config.AppConfig;
import com.velvalix.frame.diandu.utils.DeviceIdProvider;

/**
 * Reports one use of the SDK (app, user, device) when made; the answer is not read.
 */
public class UsageReporter implements HttpClientFactory.Reply {

    public UsageReporter(Context context) {
        HttpClientFactory.call(HttpClientFactory.getBaseUrl(), "rj.usage", true, this, "app_key", AppConfig.appKey,
                "user_id", AppConfig.userId, "device_id", new DeviceIdProvider(context).getDeviceId());
    }

    @Override
    public void onReply(int status, String body) {
    }

    @Override
    public void onFailure(String message) {
    }
}
