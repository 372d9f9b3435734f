/*
 * Shows a layout of buttons that drive MusicService directly. Start launches the service with a
 * fixed remote MP3 and title. Other buttons broadcast play or pause intents, stop the service,
 * show or hide the music animator, or pause and resume through the musicService and serviceBound
 * state inherited from the base class.
 */
package com.pelbelor.qiaokao.aphone.learn.activity.chinese;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.base.QKBaseActivity;
import com.pelbelor.qiaokao.aphone.common.entity.MusicEntity;
import com.pelbelor.qiaokao.aphone.common.eventbus.MusicPlayEvent;
import com.pelbelor.qiaokao.aphone.common.service.MusicService;

import zhl.common.base.BaseActivity;

public class CnLessonReciteActivityTem extends QKBaseActivity {

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK for any context that is not a BaseActivity, which Android needs
     * when the caller is not an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CnLessonReciteActivityTem.class);
        if (!(context instanceof BaseActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        setStatusBarDarkText(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cn_lesson_recite_activity_tem);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                // The music entity travels in the "musicData" extra, the same key the recite
                // screen uses to play its recording.
                Intent intent = new Intent(this, MusicService.class);
                MusicEntity entity = new MusicEntity();
                entity.url = "http://media.example/group1/M07/06/EF/dr5jH16BsVuIF8MoAAAAPE4o7FAAAKh0wPqgJ8AAABU932.mp3";
                entity.title = "课文耕读";
                intent.putExtra("musicData", entity);
                startService(intent);
                break;

            case R.id.btn_music_add:
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(MusicPlayEvent.createPlayIntent());
                break;
            case R.id.btn_stop:
                stopService(new Intent(this, MusicService.class));
                break;
            case R.id.btn_music_animator_show:
                showMusicAnimator();
                break;
            case R.id.btn_music_animator_hide:
                hideMusicAnimator();
                break;
            case R.id.btn_music_remove:
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(MusicPlayEvent.createPauseIntent());
                break;
            case R.id.btn_pause:
                // Pause checks serviceBound, while resume below checks only that musicService is
                // non-null.
                if (serviceBound) {
                    musicService.pause();
                }
                break;
            case R.id.btn_resume:
                if (musicService != null) {
                    musicService.playOrResume();
                }
                break;
            default:
                break;
        }
    }
}
