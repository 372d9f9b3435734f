/*
 * Plays either a time window of an audio file or a whole recording for one sentence, and marks on
 * the sentence which of the two is playing. One MediaPlayer is reused across calls and is freed by
 * release. A main-thread Handler runs the end check that stops a window at endMs. Natural
 * completion and that check both finish through onCompletion, and every state change goes to the
 * listener.
 */
package com.velvalix.frame.diandu.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.velvalix.frame.diandu.bean.EvaluateSentence;

import java.io.File;

/**
 * Plays a segment of the original audio or the user's recording of a sentence.
 * States: 0 stopped, 1 paused, 2 playing, 3 preparing.
 */
public class PlaybackController implements MediaPlayer.OnCompletionListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private PlaybackListener listener;
    private EvaluateSentence current;
    /**
     * -1 means no limit, so playback runs to the end of the file.
     */
    private int endMs = -1;
    private int state;
    private final Runnable end = new Runnable() {
        public void run() {
            // Handler delays can fire before the player reaches endMs. The check then re-posts
            // itself for the remainder: with endMs 4000 and position 3800, it runs again 200 ms
            // later. Otherwise it finishes as if playback had completed.
            if (player != null && endMs > 0 && player.getCurrentPosition() < endMs) {
                handler.postDelayed(this, endMs - player.getCurrentPosition());
            } else {
                onCompletion(player);
            }
        }
    };

    public interface PlaybackListener {
        void onPlayComplete();

        void onPlayStateChange(int state);
    }

    public PlaybackController(Context context) {
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void playSegment(EvaluateSentence sentence, File file, int startMs, int endMs) {
        play(sentence, file, startMs, endMs, true);
    }

    public void playRecord(EvaluateSentence sentence, File file) {
        play(sentence, file, 0, -1, false);
    }

    private void play(EvaluateSentence sentence, File file, int startMs, int endMs, boolean original) {
        // Stopping first clears the flags on the previous sentence before current is replaced.
        stopPlaying();
        current = sentence;
        this.endMs = endMs;
        sentence.setPlayingOriginal(original);
        sentence.setPlayingMine(!original);
        // State 3 is reported before the synchronous prepare, which blocks until the file is
        // ready.
        setState(3);
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setOnCompletionListener(this);
            }
            // reset returns a reused player to idle, where setDataSource is allowed.
            player.reset();
            player.setDataSource(file.getPath());
            player.prepare();
            player.seekTo(startMs);
            player.start();
            setState(2);
            // The delay is the window length: startMs 2000 and endMs 5000 post the check after
            // 3000 ms.
            if (endMs > 0) handler.postDelayed(end, endMs - startMs);
        } catch (Exception e) {
            // A failure clears the flags and reports state 0, but onPlayComplete is not called.
            stopPlaying();
            setState(0);
        }
    }

    public void pause() {
        // Pausing is only possible while playing, and the pending end check is removed so it
        // cannot fire during the pause.
        if (state != 2) return;
        handler.removeCallbacks(end);
        player.pause();
        setState(1);
    }

    public void resume() {
        if (state != 1) return;
        player.start();
        setState(2);
        // The check is re-posted for the time still left, clamped at 0 when the position is
        // already past endMs.
        if (endMs > 0) handler.postDelayed(end, Math.max(0, endMs - player.getCurrentPosition()));
    }

    public void release() {
        stopPlaying();
        if (player != null) player.release();
        player = null;
        // The state is set directly, so the listener is not told of this change.
        state = 0;
    }

    private void stopPlaying() {
        handler.removeCallbacks(end);
        if (player != null) player.reset();
        if (current != null) {
            current.setPlayingOriginal(false);
            current.setPlayingMine(false);
        }
    }

    /**
     * The end Runnable also calls this, so a window that stops at endMs looks the same to the
     * listener as a file that played to its end.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlaying();
        setState(0);
        if (listener != null) listener.onPlayComplete();
    }

    private void setState(int state) {
        this.state = state;
        if (listener != null) listener.onPlayStateChange(state);
    }
}
