/*
 * Commands the evaluation screen sends its presenter: stop, check whether sharing is allowed, and
 * test or play the sentence at a position, online or offline.
 */
package com.velvalix.frame.diandu.evaluate;

import com.velvalix.frame.diandu.bean.EvaluateSentence;

import java.util.List;

public interface EvaluatePresenterContract {
    void stop();

    void checkSharePermission();

    void toggleTest(List<EvaluateSentence> sentences, int pos);

    void playOnline(List<EvaluateSentence> sentences, int pos);

    void playOffline(List<EvaluateSentence> sentences, int pos);
}
