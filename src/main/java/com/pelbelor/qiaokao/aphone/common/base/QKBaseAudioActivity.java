/*
 * Adds a MediaPlayer for sounds packed in assets, and a hook fired when a MusicStateEvent carries
 * the completion state. initAudio has to run before playLocalAudio, which uses the player without
 * a null check. onMusicStateChanged is received because the base class registers the activity with
 * EventBus. onDestroy releases the player before the base class unbinds the service.
 */
package com.pelbelor.qiaokao.aphone.common.base;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.pelbelor.qiaokao.aphone.common.eventbus.MusicStateEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;

/**
 * Base of screens that play short asset sounds and play a recording through MusicService:
 * showRecordResult runs when that playback completes.
 */
public class QKBaseAudioActivity extends QKBaseActivity {

    /**
     * Compared against MusicStateEvent.state; no other state value is acted on here.
     */
    private static final int STATE_COMPLETE = 4;
    private MediaPlayer localPlayer;

    protected void initAudio() {
        if (localPlayer == null) {
            localPlayer = new MediaPlayer();
        }
    }

    /** Plays a file from assets/ from its start. */
    protected void playLocalAudio(String assetName) {
        try {
            // reset returns the player to idle so a new data source can be set, and a sound still
            // playing is cut off.
            localPlayer.reset();
            AssetFileDescriptor afd = getAssets().openFd(assetName);
            localPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once setDataSource returns, because the player holds
            // its own reference.
            afd.close();
            // prepare is synchronous and blocks the calling thread until the asset is loaded.
            localPlayer.prepare();
            localPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected void showRecordResult() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStateChanged(MusicStateEvent event) {
        if (event.state == STATE_COMPLETE) {
            showRecordResult();
        }
    }

    @Override
    protected void onDestroy() {
        if (localPlayer != null) {
            localPlayer.release();
            localPlayer = null;
        }
        super.onDestroy();
    }
}
