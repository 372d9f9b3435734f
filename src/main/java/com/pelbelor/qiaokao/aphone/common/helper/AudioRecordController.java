package com.pelbelor.qiaokao.aphone.common.helper;

import com.pelbelor.qiaokao.aphone.common.helper.audio.AudioPlayer;
import com.pelbelor.qiaokao.aphone.common.helper.audio.PlaybackStatus;

/**
 * AudioPlayer for standard audio and recordings, with pause/resume. Views make their own;
 * getInstance() is the shared one, still usable after release().
 */
public class AudioRecordController extends AudioPlayer {

    private static AudioRecordController instance;

    public static synchronized AudioRecordController getInstance() {
        if (instance == null) {
            instance = new AudioRecordController();
        }
        return instance;
    }

    public void pause() {
        if (isPlaying()) {
            togglePause();
        }
    }

    public void resume() {
        if (getState() == PlaybackStatus.MediaState.MEDIA_PAUSED) {
            togglePause();
        }
    }
}
