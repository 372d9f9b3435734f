// Stand-in for iFlytek MSC SpeechEvaluator: a cloud scoring engine whose microphone hears silence; on stop it writes the audio to ise_audio_path and scores the text by how well the recorded length fits it, as ISE result XML.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import standin.SilentMic;

public class SpeechEvaluator {

    public static final int ERROR_AUDIO_WRITE = 20010;
    private static final int VOLUME_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private String text;
    private EvaluatorListener listener;
    private long startedAt = -1;

    private final Runnable volumeTick = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onVolumeChanged(0, SilentMic.buffer(VOLUME_MS));
            }
            handler.postDelayed(this, VOLUME_MS);
        }
    };

    private SpeechEvaluator() {
    }

    /**
     * The InitListener is ignored and never called, whereas the MSC SDK reports start-up through
     * its onInit callback.
     */
    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        return new SpeechEvaluator();
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    /** Starts recording for the text; returns 0. */
    public int startEvaluating(String text, String params, EvaluatorListener listener) {
        cancel();
        this.text = text;
        this.listener = listener;
        startedAt = SystemClock.uptimeMillis();
        handler.post(() -> {
            if (this.listener != null) {
                this.listener.onBeginOfSpeech();
            }
        });
        handler.postDelayed(volumeTick, VOLUME_MS);
        return 0;
    }

    public boolean isEvaluating() {
        return startedAt >= 0;
    }

    /** Ends recording; the score follows as the last result. */
    public void stopEvaluating() {
        if (startedAt < 0) {
            return;
        }
        long recordedMs = SystemClock.uptimeMillis() - startedAt;
        startedAt = -1;
        handler.removeCallbacks(volumeTick);
        final EvaluatorListener l = listener;
        String audioPath = params.get("ise_audio_path");
        SpeechError error = null;
        if (audioPath != null) {
            try {
                SilentMic.write(new File(audioPath), ".wav", recordedMs);
            } catch (IOException e) {
                error = new SpeechError(ERROR_AUDIO_WRITE, e.getMessage());
            }
        }
        final SpeechError failure = error;
        final String xml = failure == null ? resultXml(recordedMs) : null;
        handler.post(() -> {
            if (l == null) {
                return;
            }
            l.onEndOfSpeech();
            if (failure != null) {
                l.onError(failure);
            } else {
                l.onResult(new EvaluatorResult(xml), true);
            }
        });
    }

    public void cancel() {
        startedAt = -1;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        listener = null;
        return true;
    }

    /** total_score runs from 0 to 5. */
    private String resultXml(long recordedMs) {
        String category = params.containsKey("category") ? params.get("category") : "read_sentence";
        // The score comes from the length fit alone, not from the speech: a fit of 0.8 gives 40
        // tenths, written as 4.0.
        String score = String.format(Locale.US, "%.1f", Math.round(SilentMic.fit(text, recordedMs) * 50) / 10f);
        try {
            StringWriter out = new StringWriter();
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(out);
            xml.startDocument("utf-8", null);
            xml.startTag(null, "xml_result").startTag(null, category)
                    .attribute(null, "lan", "en_us".equals(params.get("language")) ? "en" : "cn");
            // Only one paper element is written, with content, time_len and total_score; ISE
            // results also break the text into sentence and word elements.
            xml.startTag(null, "rec_paper").startTag(null, category)
                    .attribute(null, "content", text == null ? "" : text)
                    .attribute(null, "time_len", String.valueOf(recordedMs / 10))
                    .attribute(null, "total_score", score)
                    .endTag(null, category);
            xml.endTag(null, "rec_paper").endTag(null, category).endTag(null, "xml_result");
            xml.endDocument();
            return out.toString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
