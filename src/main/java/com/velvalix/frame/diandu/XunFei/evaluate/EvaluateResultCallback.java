/*
 * A callback with three hooks: an error tip, volume changes and a score.
 */
package com.velvalix.frame.diandu.XunFei.evaluate;

public interface EvaluateResultCallback {
    void onErrorTip(String tip);

    void onVolumeChanged(int volume);

    void onScore(float score);
}
