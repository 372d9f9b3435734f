/*
 * Runs the XunFei evaluator under Robolectric: one test checks that the caller's listener gets the
 * begin and result callbacks and no error, the other that stopping or cancelling after destroy
 * throws nothing. Robolectric holds the main looper paused, so the first test idles it to run what
 * has been queued.
 */
package com.velvalix.frame.diandu.XunFei;

import android.os.Bundle;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class XunFeiEvaluatorTest {

    @Test
    public void interphonicReportsToTheCallersListener() {
        final List<String> events = new ArrayList<>();
        XunFeiEvaluator evaluator = new XunFeiEvaluator(RuntimeEnvironment.getApplication());
        evaluator.startInterphonicWithListener("ba", "b", new EvaluatorListener() {
            public void onVolumeChanged(int volume, byte[] data) {
            }

            public void onBeginOfSpeech() {
                events.add("begin");
            }

            public void onEndOfSpeech() {
            }

            public void onResult(EvaluatorResult result, boolean isLast) {
                events.add("result");
            }

            public void onError(SpeechError error) {
                events.add("error");
            }

            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
        // Idling before and after stopping lets the begin callback and then the result run before
        // the list is checked.
        ShadowLooper.idleMainLooper();
        evaluator.stopEvaluating();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("begin", "result"), events);
    }

    @Test
    public void stopAndCancelAfterDestroyDoNothing() {
        XunFeiEvaluator evaluator = new XunFeiEvaluator(RuntimeEnvironment.getApplication());
        // No assertion: the test fails only if a call after destroy throws.
        evaluator.destroy();
        evaluator.stopEvaluating();
        evaluator.cancelEvaluation();
    }
}
