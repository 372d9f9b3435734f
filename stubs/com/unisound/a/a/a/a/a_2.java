// Stand-in for the Unisound oral evaluation engine (unpublished; a(), b(), a_3, c_2 named as the app calls them): a cloud scoring engine whose microphone hears silence; scores the text by how well the recorded length fits it.
package com.unisound.a.a.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import standin.SilentMic;

public class a_2 {

    /** Why a recording ended. */
    public enum a_3 {
        UserAction
    }

    /** Detail of an error. */
    public static class c_2 {
        public final String message;

        public c_2(String message) {
            this.message = message;
        }
    }

    /** Engine events, reported on the main looper. */
    public interface Listener {
        void onStart(a_2 engine, int code);

        void onVolume(a_2 engine, int volume);

        /** json: {"score": s, "lines": [{"sample": text, "score": s}]}, s from 0 to 100. */
        void onResult(a_2 engine, String json, String audioPath, a_3 reason);

        void onError(a_2 engine, e_2 error, c_2 detail);

        void onCancel(a_2 engine);
    }

    public static final int ERROR_AUDIO_WRITE = -3001;
    private static final int VOLUME_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String text;
    private final float scoreScale;
    private final File audioFile;
    private final Listener listener;
    private long startedAt = -1;

    private final Runnable volumeTick = new Runnable() {
        @Override
        public void run() {
            listener.onVolume(a_2.this, 0);
            handler.postDelayed(this, VOLUME_MS);
        }
    };

    /** scoreScale multiplies the score (capped at 100); audioFile receives the recording as WAV. */
    public a_2(String text, float scoreScale, File audioFile, Listener listener) {
        this.text = text;
        this.scoreScale = scoreScale;
        this.audioFile = audioFile;
        this.listener = listener;
    }

    public void start() {
        startedAt = SystemClock.uptimeMillis();
        handler.post(() -> listener.onStart(this, 0));
        handler.postDelayed(volumeTick, VOLUME_MS);
    }

    /** Stops recording and scores it. */
    public void a() {
        if (startedAt < 0) {
            return;
        }
        long recordedMs = SystemClock.uptimeMillis() - startedAt;
        startedAt = -1;
        handler.removeCallbacks(volumeTick);
        try {
            SilentMic.write(audioFile, ".wav", recordedMs);
        } catch (IOException e) {
            handler.post(() -> listener.onError(this, new e_2(ERROR_AUDIO_WRITE), new c_2(e.getMessage())));
            return;
        }
        float score = Math.min(100f, Math.round(SilentMic.fit(text, recordedMs) * 1000 * scoreScale) / 10f);
        String json = String.format(Locale.US, "{\"score\":%.1f,\"lines\":[{\"sample\":%s,\"score\":%.1f}]}",
                score, JSONObject.quote(text), score);
        handler.post(() -> listener.onResult(this, json, audioFile.getAbsolutePath(), a_3.UserAction));
    }

    /** Cancels the recording without a score. */
    public void b() {
        if (startedAt < 0) {
            return;
        }
        startedAt = -1;
        handler.removeCallbacks(volumeTick);
        handler.post(() -> listener.onCancel(this));
    }
}
