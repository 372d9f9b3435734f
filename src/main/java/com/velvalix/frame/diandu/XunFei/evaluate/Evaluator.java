package com.velvalix.frame.diandu.XunFei.evaluate;

import com.iflytek.cloud.EvaluatorListener;

import java.io.File;

/**
 * A speech evaluator: words, sentences (recorded to a file) and the interphonic grammar.
 */
public interface Evaluator {
    void cancelEvaluation();

    void startEvaluating(String text, EvaluatorListener listener);

    void startEvaluatingWithFile(String text, File audioFile, EvaluatorListener listener);

    void startInterphonic(String text, String subject);

    void startInterphonicWithListener(String text, String subject, EvaluatorListener listener);

    void release();

    void startWordEvaluating(String text);

    void stopEvaluating();
}
