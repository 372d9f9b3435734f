/*
 * Started-only service: an intent whose action is ACTION_MUSIC_CLOSE makes CastHelper close the
 * music, while any other or null intent goes straight to the default start handling.
 */
package com.pelbelor.qiaokao.aphone.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pelbelor.qiaokao.aphone.common.helper.CastHelper;

public class MusicAlarmService extends Service {
    /**
     * 关闭音乐
     */
    public static final String ACTION_MUSIC_CLOSE = "actionMusicClose";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals(ACTION_MUSIC_CLOSE)) {
            // 关闭音乐
            CastHelper.closeMusic(getApplicationContext());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }
}
