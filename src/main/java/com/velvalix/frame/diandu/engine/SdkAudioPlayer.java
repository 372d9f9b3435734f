/*
 * Adapts the speech SDK evaluator to AudioPlayer: startEvaluate picks the text to score, prepares
 * the recording file and starts one evaluation. Every SDK callback is reposted to the main thread
 * before it reaches the listener. One evaluator lives as long as this object, and release destroys
 * it.
 */
package com.velvalix.frame.diandu.engine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.ise.result.Result;
import com.iflytek.ise.result.xml.XmlResultParser;
import com.velvalix.frame.diandu.XunFei.XunFeiEvaluator;
import com.velvalix.frame.diandu.bean.EvaluateSentence;
import com.velvalix.frame.diandu.config.AppConfig;
import com.velvalix.frame.diandu.evaluate.FilePathResolver;
import com.velvalix.frame.diandu.listener.EvaluateListener;

import java.io.File;

/**
 * Records and scores through the speech SDK (XunFeiEvaluator): the recording goes to the
 * sentence's record path, the score (0-100) and hasFinish into the sentence, the report to the
 * listener on the main thread.
 */
public class SdkAudioPlayer implements AudioPlayer {
    private final Context context;
    /**
     * Bound to the main looper, so the listener is called on the UI thread whichever thread the
     * SDK calls back on.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final XunFeiEvaluator evaluator;
    /**
     * Each posted runnable reads this when it runs, so a listener cleared before then is not
     * called.
     */
    private EvaluateListener listener;

    public SdkAudioPlayer(Context context) {
        this.context = context;
        evaluator = new XunFeiEvaluator(context);
    }

    @Override
    public void setEvaluateListener(EvaluateListener listener) {
        this.listener = listener;
    }

    @Override
    public void startEvaluate(final EvaluateSentence sentence, final int pos) {
        // The path is built from AppConfig's current book id and the sentence id, so each sentence
        // of a book has one recording location.
        File file = new File(FilePathResolver.getRecordPath(context, AppConfig.getBookId(), sentence.getS_id()));
        // Creates missing parent folders so the SDK can write the file; the boolean result is
        // ignored.
        file.getParentFile().mkdirs();
        // Uses the display text when evaluate_text is null or empty.
        String text = sentence.getEvaluate_text() == null || sentence.getEvaluate_text().isEmpty() ? sentence.getText() : sentence.getEvaluate_text();
        evaluator.startEvaluatingWithFile(text, file, new EvaluatorListener() {
            public void onBeginOfSpeech() {
            }

            public void onEndOfSpeech() {
            }

            public void onEvent(int type, int a, int b, Bundle bundle) {
            }

            public void onVolumeChanged(final int volume, byte[] data) {
                main.post(new Runnable() {
                    public void run() {
                        if (listener != null) listener.onVolumeChanged(volume);
                    }
                });
            }

            public void onResult(EvaluatorResult result, boolean isLast) {
                // Only the final result is parsed; partial ones are dropped.
                if (!isLast) return;
                // Parsed on the callback's own thread; only the result is handed to the main
                // thread.
                final Result r = new XmlResultParser().parse(result.getResultString());
                main.post(new Runnable() {
                    public void run() {
                        if (listener == null) return;
                        // A null parse result is reported as an error, and the sentence is left
                        // unchanged.
                        if (r == null) {
                            listener.onEvaluateError("解析结果为空");
                            return;
                        }
                        // total_score is multiplied by 20 and stored as a string: a total of 4.5
                        // becomes "90.0".
                        sentence.setScore(String.valueOf(r.total_score * 20));
                        sentence.setHasFinish(true);
                        listener.onEvaluateResult(sentence, pos);
                    }
                });
            }

            public void onError(final SpeechError error) {
                main.post(new Runnable() {
                    public void run() {
                        // A null error is reported with an empty message.
                        if (listener != null) listener.onEvaluateError(error == null ? "" : error.getErrorDescription());
                    }
                });
            }
        });
    }

    @Override
    public void stopEvaluate() {
        evaluator.stopEvaluating();
    }

    @Override
    public void release() {
        evaluator.destroy();
    }
}
