package com.pelbelor.qiaokao.aphone.common.helper.audio;

/**
 * Listener, callback and states of AudioPlayer.
 */
public class PlaybackStatus {

    public interface AudioStateListener {
        void onPlay();

        void onPause();

        void onStop();

        void onComplete();
    }

    /**
     * Called once when the clip handed to play() ends or fails.
     */
    public interface AudioCallback {
        void onFinish();
    }

    public enum MediaState {
        MEDIA_IDLE,
        MEDIA_PREPARING,
        MEDIA_PLAYING,
        MEDIA_PAUSED,
        MEDIA_STOPPED,
        MEDIA_FINISHED,
        MEDIA_ERROR
    }
}
