package com.pelbelor.qiaokao.aphone.common.helper;

import android.content.Context;
import android.content.Intent;

import com.pelbelor.qiaokao.aphone.common.entity.MusicEntity;
import com.pelbelor.qiaokao.aphone.common.service.MusicService;

/**
 * Starts and stops the music of MusicService.
 */
public class CastHelper {

    public static void playMusic(Context context, MusicEntity music) {
        Intent intent = new Intent(context, MusicService.class);
        intent.putExtra(MusicService.EXTRA_MUSIC_DATA, music);
        context.startService(intent);
    }

    public static void closeMusic(Context context) {
        Intent intent = new Intent(context, MusicService.class);
        intent.putExtra(MusicService.EXTRA_MUSIC_STOP, 1);
        context.startService(intent);
    }

    /**
     * The app casts to no device, so there is no cast session to end.
     */
    public static void stopCast(Context context) {
    }
}
