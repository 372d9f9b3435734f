/*
 * Wraps a single MediaPlayer in its own state machine, so callers can play, pause, stop and seek
 * without making calls the player's current state does not allow. play stores the url and
 * callback, and prepare resets the player and starts asynchronous preparation. onPrepared starts
 * playback, while onCompletion, and onError through fail, end it. The volatile state field gates
 * the control methods that reach the player, and each listener event goes with a state change. The
 * AudioCallback from each play call fires at most once, because finishCallback clears it before
 * calling it.
 */
package com.pelbelor.qiaokao.aphone.common.helper.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import com.pelbelor.qiaokao.aphone.common.helper.audio.PlaybackStatus.MediaState;

/**
 * Plays one clip at a time through MediaPlayer. Callbacks come on the looper of the thread that
 * created the player (the main looper when that thread has none).
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    private MediaPlayer mediaPlayer;
    /**
     * Volatile so a read on another thread sees the latest transition.
     */
    private volatile MediaState state = MediaState.MEDIA_IDLE;
    private PlaybackStatus.AudioStateListener stateListener;
    private PlaybackStatus.AudioCallback callback;
    private String url;
    /**
     * Fallback duration in milliseconds, used by getDuration while the player reports none.
     */
    private int knownDuration;
    /**
     * Remembered across clips and applied each time playback starts.
     */
    private float speed = 1f;

    public AudioPlayer() {
        mediaPlayer = createPlayer();
    }

    /**
     * Used by the constructor, and by prepare after release has dropped the player.
     */
    private MediaPlayer createPlayer() {
        MediaPlayer mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(this);
        mp.setOnCompletionListener(this);
        mp.setOnErrorListener(this);
        return mp;
    }

    public void setStateListener(PlaybackStatus.AudioStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Plays url from its start. knownDurationMs stands for the duration until the player knows it.
     */
    public void play(String url, PlaybackStatus.AudioCallback callback, int knownDurationMs) {
        this.url = url;
        this.callback = callback;
        this.knownDuration = knownDurationMs;
        prepare();
    }

    private void prepare() {
        if (mediaPlayer == null) {
            mediaPlayer = createPlayer();
        }
        try {
            // setDataSource is only valid on an idle player, so reset comes first whatever the
            // previous clip left behind.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // Set before prepareAsync so that onPrepared, which requires PREPARING, accepts the
            // result.
            state = MediaState.MEDIA_PREPARING;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad url or an illegal state ends here and is reported the same way as a playback
            // error.
            fail();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A stop or reset during preparation moves the state elsewhere, so a late prepare result
        // is dropped instead of starting sound.
        if (state != MediaState.MEDIA_PREPARING) {
            return;
        }
        mp.start();
        state = MediaState.MEDIA_PLAYING;
        applySpeed();
        if (stateListener != null) {
            stateListener.onPlay();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = MediaState.MEDIA_FINISHED;
        if (stateListener != null) {
            stateListener.onComplete();
        }
        finishCallback();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        fail();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    private void fail() {
        state = MediaState.MEDIA_ERROR;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        if (stateListener != null) {
            stateListener.onStop();
        }
        finishCallback();
    }

    private void finishCallback() {
        // Cleared before it runs, so a later failure cannot call it twice, and a callback that
        // starts a new clip keeps the callback it installs.
        PlaybackStatus.AudioCallback c = callback;
        callback = null;
        if (c != null) {
            c.onFinish();
        }
    }

    public boolean isPlaying() {
        return state == MediaState.MEDIA_PLAYING;
    }

    /**
     * Resumes a paused clip, plays a finished one again and prepares a stopped one anew.
     */
    public void start() {
        if (state == MediaState.MEDIA_PAUSED || state == MediaState.MEDIA_FINISHED) {
            // Paused and finished clips are still prepared; start resumes a paused clip and
            // replays a finished one from its beginning.
            mediaPlayer.start();
            state = MediaState.MEDIA_PLAYING;
            applySpeed();
            if (stateListener != null) {
                stateListener.onPlay();
            }
        } else if (state != MediaState.MEDIA_PLAYING && state != MediaState.MEDIA_PREPARING && url != null) {
            // STOPPED, IDLE and ERROR need the last url prepared again, while PLAYING and
            // PREPARING are left alone.
            prepare();
        }
    }

    /**
     * Pauses a playing clip and resumes a paused one; does nothing in other states.
     */
    public void togglePause() {
        if (state == MediaState.MEDIA_PLAYING) {
            mediaPlayer.pause();
            state = MediaState.MEDIA_PAUSED;
            if (stateListener != null) {
                stateListener.onPause();
            }
        } else if (state == MediaState.MEDIA_PAUSED) {
            start();
        }
    }

    public void stop() {
        if (state == MediaState.MEDIA_PREPARING) {
            // stop is not a valid call while preparing, so reset cancels the preparation instead.
            mediaPlayer.reset();
        } else if (state == MediaState.MEDIA_PLAYING || state == MediaState.MEDIA_PAUSED
                || state == MediaState.MEDIA_FINISHED) {
            mediaPlayer.stop();
        } else {
            // IDLE, STOPPED and ERROR have nothing to stop, so the listener gets no onStop.
            return;
        }
        state = MediaState.MEDIA_STOPPED;
        if (stateListener != null) {
            stateListener.onStop();
        }
    }

    /**
     * Unlike stop, reports nothing to the listener and keeps the url, so start() can still prepare
     * it again.
     */
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        state = MediaState.MEDIA_IDLE;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = MediaState.MEDIA_IDLE;
    }

    private boolean hasPosition() {
        return state == MediaState.MEDIA_PLAYING || state == MediaState.MEDIA_PAUSED
                || state == MediaState.MEDIA_FINISHED;
    }

    public int getCurrentPosition() {
        return hasPosition() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // While PREPARING, d is 0, so play(url, cb, 5000) makes this return 5000 until the player
        // reports a real length.
        int d = hasPosition() || state == MediaState.MEDIA_STOPPED ? mediaPlayer.getDuration() : 0;
        return d > 0 ? d : knownDuration;
    }

    public void seekTo(int position) {
        if (hasPosition()) {
            mediaPlayer.seekTo(position);
        }
    }

    public void setVolume(float volume) {
        // Skipped in ERROR, where fail has just reset the player.
        if (mediaPlayer != null && state != MediaState.MEDIA_ERROR) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Kept for later clips too; takes effect at once while playing (Android 6.0 and later).
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (state == MediaState.MEDIA_PLAYING) {
            applySpeed();
        }
    }

    private void applySpeed() {
        // PlaybackParams exists only from API 23, so older devices play at normal speed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    public MediaState getState() {
        return state;
    }
}
