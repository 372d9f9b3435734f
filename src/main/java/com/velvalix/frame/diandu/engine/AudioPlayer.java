package com.velvalix.frame.diandu.engine;

import com.velvalix.frame.diandu.bean.EvaluateSentence;
import com.velvalix.frame.diandu.listener.EvaluateListener;

/**
 * Records the user reading a sentence and scores it.
 */
public interface AudioPlayer {
    void setEvaluateListener(EvaluateListener listener);

    void startEvaluate(EvaluateSentence sentence, int pos);

    void stopEvaluate();

    void release();
}
