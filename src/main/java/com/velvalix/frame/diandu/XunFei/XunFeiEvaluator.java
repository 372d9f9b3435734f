/*
 * Wraps an iFlytek SpeechEvaluator to score spoken Chinese or English text. Each start method
 * checks the engine exists, clears resultXml, sets word or sentence parameters and starts
 * evaluating with either the built-in listener or one the caller supplies. Only the built-in
 * listener feeds resultCallback: it forwards volume, turns errors into a tip plus a toast, and on
 * the final result parses the XML and reports total_score times 20 through onScore. After destroy,
 * every start method only shows a failure toast.
 */
package com.velvalix.frame.diandu.XunFei;

import lib.sdk.core.log.util.AppLogger;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.ise.result.Result;
import com.iflytek.ise.result.xml.XmlResultParser;
import com.velvalix.frame.diandu.XunFei.evaluate.EvaluateResultCallback;
import com.velvalix.frame.diandu.XunFei.evaluate.Evaluator;
import com.velvalix.frame.diandu.view.ToastUtil;

import java.io.File;

public class XunFeiEvaluator implements Evaluator {

    private static final String TAG = "XFEvaluate";
    /**
     * Set only when the built-in listener gets the last result; cleared by each start and by
     * cancelEvaluation.
     */
    private String resultXml;

    private EvaluateResultCallback resultCallback;
    private SpeechEvaluator speechEvaluator;

    private Context context;
    private EvaluatorListener listener = new EvaluatorListener() {

        @Override
        public void onBeginOfSpeech() {
            AppLogger.debug(TAG, "evaluator begin");
        }


        @Override
        public void onEndOfSpeech() {
            AppLogger.debug(TAG, "evaluator stoped");
        }

        @Override
        public void onError(SpeechError error) {
            // A non-null error gives the callback a fixed tip and toasts the engine's own
            // description; a null error is only logged.
            if (error != null) {
                if (resultCallback != null) {
                    resultCallback.onErrorTip("快来挑战！决胜全国");
                }
                showToast(error.getErrorDescription());
            } else {
                AppLogger.debug(TAG, "evaluator over");
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
            if (20001 == eventType) {
                String sid = bundle.getString("session_id");
                AppLogger.debug(TAG, "session id =" + sid);
            }
        }

        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            AppLogger.debug(TAG, "evaluator result :" + isLast);
            // Partial results are logged and dropped; only the last one's string becomes resultXml
            // before parsing.
            if (isLast) {
                StringBuilder builder = new StringBuilder();
                builder.append(result.getResultString());
                resultXml = builder.toString();
                parseResult();
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (resultCallback != null) {
                resultCallback.onVolumeChanged(volume);
            }
            AppLogger.debug(TAG, "返回音频数据：" + data.length);
        }
    };

    public XunFeiEvaluator(Context context) {
        this.context = context;
        speechEvaluator = SpeechEvaluator.createEvaluator(context, null);

    }

    /**
     * Word mode evaluates Chinese syllables with vad_eos 1800, far shorter than sentence mode;
     * every caller here passes a null file, so the audio-path parameters are skipped.
     */
    private void setWordParams(File file) {
        speechEvaluator.setParameter("language", "zh_cn");
        speechEvaluator.setParameter("category", "read_syllable");
        speechEvaluator.setParameter("result_level", "complete");
        speechEvaluator.setParameter("text_encoding", "utf-8");
        speechEvaluator.setParameter("vad_bos", "5000");
        speechEvaluator.setParameter("vad_eos", "1800");
        speechEvaluator.setParameter("timeout", "3000");
        speechEvaluator.setParameter("speech_timeout", "-1");

        if (file != null) {
            speechEvaluator.setParameter("audio_format", "wav");
            speechEvaluator.setParameter("ise_audio_path", file.getAbsolutePath());
        }
    }

    /**
     * Differs from word mode only in category, language chosen by isZh, and vad_eos 100000 instead
     * of 1800.
     */
    private void setSentenceParams(File file, boolean isZh) {
        speechEvaluator.setParameter("language", isZh ? "zh_cn" : "en_us");
        speechEvaluator.setParameter("category", "read_sentence");
        speechEvaluator.setParameter("result_level", "complete");
        speechEvaluator.setParameter("text_encoding", "utf-8");
        speechEvaluator.setParameter("vad_bos", "5000");
        speechEvaluator.setParameter("vad_eos", "100000");
        speechEvaluator.setParameter("timeout", "3000");
        speechEvaluator.setParameter("speech_timeout", "-1");

        if (file != null) {
            speechEvaluator.setParameter("audio_format", "wav");
            speechEvaluator.setParameter("ise_audio_path", file.getAbsolutePath());
        }
    }

    /**
     * 验证字符是否为汉字
     *
     * @param c 字符
     * @return 验证结果
     */
    public static boolean isChineseChar(char c) {
        // Tests the CJK Unified Ideographs range U+4E00 to U+9FA5, so punctuation, digits and
        // extension-block characters give false.
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /**
     * 验证字符串是否含有汉字
     *
     * @param s 字符串
     * @return 验证结果
     */
    public static boolean containsChinese(String s) {
        // Null or empty input gives false; one ideograph is enough, so mixed text such as "read 书"
        // is evaluated as Chinese.
        if (s == null) {
            return false;
        }
        for (char c : s.toCharArray()) {
            if (isChineseChar(c)) {
                return true;
            }
        }
        return false;
    }

    private void showToast(final String msg) {
        ToastUtil.makeText(context, msg).show();
    }

    /**
     * A total_score of 4.2 reaches onScore as 84.0; a null parse result shows a toast instead of a
     * score.
     */
    private void parseResult() {
        if (!TextUtils.isEmpty(resultXml)) {
            Result result = new XmlResultParser().parse(resultXml);
            if (result != null) {
                float star = result.total_score * 20;
                if (resultCallback != null) {
                    resultCallback.onScore(star);
                }
            } else {
                showToast("解析结果为空");
            }
        }
    }

    @Override
    public void cancelEvaluation() {
        // Cancels the session and drops the stored result, but unlike destroy keeps the engine
        // usable.
        if (speechEvaluator != null) {
            speechEvaluator.cancel();
        }
        resultXml = null;
    }

    public void setResultCallback(EvaluateResultCallback callback) {
        this.resultCallback = callback;
    }

    @Override
    public void startEvaluating(String text, EvaluatorListener listener) {
        if (speechEvaluator == null) {
            showToast("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        resultXml = null;
        setWordParams(null);
        speechEvaluator.startEvaluating(text, null, listener);
    }

    @Override
    public void startEvaluatingWithFile(String text, File audioFile, EvaluatorListener listener) {
        if (speechEvaluator == null) {
            showToast("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        resultXml = null;
        boolean isZh = containsChinese(text);
        setSentenceParams(audioFile, isZh);
        speechEvaluator.startEvaluating(text, null, listener);

    }

    @Override
    public void startInterphonic(String text, String subject) {
        if (speechEvaluator == null) {
            showToast("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        resultXml = null;
        setWordParams(null);
        // The grammar is a customizer header line, then the text, then the subject; a non-zero
        // start code is toasted.
        String grammer = "<customizer: interphonic>\n" + text + "\n" + subject;
        int code = speechEvaluator.startEvaluating(grammer, null, listener);
        if (code != 0) {
            showToast("识别失败,错误码：" + code);
        }
    }

    @Override
    public void startInterphonicWithListener(String text, String subject, EvaluatorListener listener) {
        if (speechEvaluator == null) {
            showToast("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        resultXml = null;
        setWordParams(null);
        String grammer = "<customizer: interphonic>\n" + text + "\n" + subject;
        speechEvaluator.startEvaluating(grammer, null, listener);
    }

    @Override
    public void release() {
    }

    @Override
    public void startWordEvaluating(String text) {
        if (speechEvaluator == null) {
            showToast("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        resultXml = null;
        setWordParams(null);
        // Uses the built-in listener, so the score reaches resultCallback; a non-zero start code
        // is toasted.
        int code = speechEvaluator.startEvaluating(text, null, listener);
        if (code != 0) {
            showToast("识别失败,错误码：" + code);
        }
    }

    @Override
    public void stopEvaluating() {
        // Does nothing without an engine or when no session is running.
        if (speechEvaluator != null && speechEvaluator.isEvaluating()) {
            speechEvaluator.stopEvaluating();
        }
    }

    /**
     * The engine is never recreated here, so this object cannot evaluate again afterwards.
     */
    public void destroy() {
        if (speechEvaluator != null) {
            speechEvaluator.cancel();
            speechEvaluator.destroy();
            speechEvaluator = null;
        }
    }
}
