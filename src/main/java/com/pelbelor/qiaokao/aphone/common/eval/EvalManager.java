package com.pelbelor.qiaokao.aphone.common.eval;

import android.text.TextUtils;

import com.pelbelor.qiaokao.aphone.common.config.AppConstants;
import com.unisound.a.a.a.a.a_2;
import com.unisound.a.a.a.a.e_2;

import java.io.File;

/**
 * Starts the oral evaluator on a text and routes its events to an EvalCallback, handing the
 * caller's userArgs back with the result. The returned engine stops and scores with a(), cancels
 * with b().
 */
public class EvalManager {

    public static a_2 start(String content, float scoreScale, EvalParams params, final EvalCallback callback) {
        File dir = new File(AppConstants.practiceDir());
        dir.mkdirs();
        File audioFile = new File(dir, "eval_" + System.currentTimeMillis() + ".wav");
        final Object userArgs = params.userArgs;
        a_2 engine = new a_2(content, scoreScale, audioFile, new a_2.Listener() {
            @Override
            public void onStart(a_2 engine, int code) {
                callback.onStartRecording(engine, code);
            }

            @Override
            public void onVolume(a_2 engine, int volume) {
                callback.onVolumeChanged(engine, volume);
            }

            @Override
            public void onResult(a_2 engine, String json, String audioPath, a_2.a_3 reason) {
                callback.updateElapsed();
                // The receiver parses the result, so an empty one still arrives as a JSON object.
                callback.onRecordFinished(TextUtils.isEmpty(json) ? "{}" : json, audioPath, reason, userArgs);
            }

            @Override
            public void onError(a_2 engine, e_2 error, a_2.c_2 detail) {
                callback.onRecordError(engine, error, detail, userArgs);
            }

            @Override
            public void onCancel(a_2 engine) {
                callback.onCancel();
            }
        });
        engine.start();
        return engine;
    }

    public static class EvalParams {
        private Object userArgs;

        public void setUserArgs(Object userArgs) {
            this.userArgs = userArgs;
        }
    }

    public interface EvalCallback {
        void onStartRecording(a_2 recorder, int errorCode);

        void onVolumeChanged(a_2 recorder, int volume);

        void onCancel();

        void updateElapsed();

        void onRecordFinished(String jsonResult, String audioPath, a_2.a_3 abortReason, Object userArgs);

        void onRecordError(a_2 recorder, e_2 errorCode, a_2.c_2 errorMessage, Object userArgs);

        void onRecordAborted(a_2.a_3 abortReason, Object userArgs);
    }
}
