/*
 * Callbacks of one evaluation: the resulting sentence with its position, an error message, or a
 * volume change.
 */
package com.velvalix.frame.diandu.listener;

import com.velvalix.frame.diandu.bean.EvaluateSentence;

public interface EvaluateListener {
    void onEvaluateResult(EvaluateSentence sentence, int pos);

    void onEvaluateError(String errorMsg);

    void onVolumeChanged(int volume);
}
