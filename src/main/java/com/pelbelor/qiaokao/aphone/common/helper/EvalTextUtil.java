package com.pelbelor.qiaokao.aphone.common.helper;

import android.text.TextUtils;

/**
 * Text handling for the oral evaluation: how long a text may be recorded, and the text handed to
 * the evaluator.
 */
public class EvalTextUtil {

    private static final long BASE_MS = 3000;
    private static final long PER_WORD_MS = 600;

    /**
     * 3 s plus 0.6 s per word; each Chinese character counts as a word.
     */
    public static long getRecordDuration(String content) {
        if (TextUtils.isEmpty(content)) {
            return BASE_MS;
        }
        int words = 0;
        boolean inWord = false;
        for (char c : content.toCharArray()) {
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                words++;
                inWord = false;
            } else if (Character.isLetterOrDigit(c) || c == '\'') {
                if (!inWord) {
                    words++;
                }
                inWord = true;
            } else {
                inWord = false;
            }
        }
        return BASE_MS + words * PER_WORD_MS;
    }

    /**
     * One line per sentence, so that the evaluator scores each sentence as a line. With the
     * content type "word" each word is a line of its own.
     */
    public static String buildEvalContent(String content, String contentType) {
        if (content == null) {
            return "";
        }
        String text = content.trim().replaceAll("\\s+", " ");
        if ("word".equals(contentType)) {
            return text.replace(' ', '\n');
        }
        return text.replaceAll("(?<=[.!?。！？])\\s*(?=\\S)", "\n");
    }
}
