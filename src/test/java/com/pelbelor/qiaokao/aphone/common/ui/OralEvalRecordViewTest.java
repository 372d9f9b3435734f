/*
 * Robolectric tests of OralEvalRecordView, covering recording, scoring, reporting, replaying and
 * the retry after an error. setUp makes every media source last 200 ms and grants RECORD_AUDIO. It
 * hosts the view in a BaseActivity and binds a sentence whose listener appends each reported score
 * to reported. The first test drives real touches, so it has to advance both wall-clock time and
 * main-looper time. The second test calls the RecordHelper callbacks directly with a canned
 * result.
 */
package com.pelbelor.qiaokao.aphone.common.ui;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.dialog.CommonDialog;
import com.pelbelor.qiaokao.aphone.common.entity.LessonSentenceEntity;
import com.pelbelor.qiaokao.aphone.common.helper.RecordHelper;
import com.unisound.a.a.a.a.a_2;
import com.unisound.a.a.a.a.e_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zhl.common.base.BaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OralEvalRecordViewTest {

    private BaseActivity activity;
    private OralEvalRecordView view;
    private LessonSentenceEntity sentence;
    private final List<Integer> reported = new ArrayList<>();

    @Before
    public void setUp() {
        // Every source reports a 200 ms duration, so a replay finishes within the 300 ms passed to
        // it later.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        view = new OralEvalRecordView(activity);
        activity.setContentView(view);
        sentence = new LessonSentenceEntity();
        sentence.english_text = "Good morning.";
        sentence.standard_audio_url = "http://localhost/good_morning.mp3";
        view.bindSentence(sentence, result -> reported.add(result.score));
    }

    /**
     * Sleeps real time so work on background threads can progress, then runs main-looper tasks due
     * within the same span so their posted callbacks take effect.
     */
    private void pass(long ms) throws InterruptedException {
        Thread.sleep(ms);
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private DialogFragment scoreDialog() {
        // The score dialog is looked up by fragment tag; this gives null while it is not shown.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RecordSuccessDialog");
    }

    @Test
    public void recordedSentenceIsScoredReportedAndReplayed() throws Exception {
        View recorder = view.findViewById(R.id.rv_recorder);
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        // The press is held for about 1.4 s in two steps before it is released.
        pass(100);
        pass(1300);
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 0, 0));
        pass(100);

        assertTrue(new File(sentence.last_audio_url).exists());
        TextView score = scoreDialog().getDialog().findViewById(R.id.tv_score);
        // last_score is kept in hundredths and shown divided by 100 with integer division; for
        // example 7887 shows "78".
        assertEquals(String.valueOf(sentence.last_score / 100), score.getText().toString());
        scoreDialog().dismiss();
        ShadowLooper.idleMainLooper();
        // The listener's report is checked only after the dialog has been dismissed and the looper
        // has run.
        assertEquals(1, reported.size());
        assertEquals(sentence.last_score / 100, (int) reported.get(0));

        // Clicking the record arc replays the recording; the view's recording flag is set during
        // playback and cleared once the 200 ms media has ended.
        view.findViewById(R.id.pa_progress_record).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(view.recording);
        pass(300);
        assertFalse(view.recording);

        // Tapping the other arc while one plays interrupts the poller, which resets the arcs on the
        // main thread; that must not end the app.
        view.findViewById(R.id.pa_progress_record).performClick();
        pass(100);
        // The private poller thread is read by reflection so that exceptions thrown on it can be
        // observed.
        Thread poller = ReflectionHelpers.getField(view, "progressThread");
        List<Throwable> uncaught = new ArrayList<>();
        // Throwables from the poller are collected here, so they fail the assertion below instead
        // of escaping the thread.
        poller.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        view.findViewById(R.id.pa_progress_audio).performClick();
        // Waits up to one second for the interrupted poller to finish.
        poller.join(1000);
        assertTrue(uncaught.toString(), uncaught.isEmpty());
        ShadowLooper.idleMainLooper();
        // The reset on the main thread leaves the record arc's progress at exactly zero.
        assertEquals(0f, (float) ReflectionHelpers.getField(view.findViewById(R.id.pa_progress_record), "progress"), 0f);
    }

    @Test
    public void scoreIsTheMeanOfTheLinesAndAnErrorOffersARetry() {
        RecordHelper helper = ReflectionHelpers.getField(view, "recordButton");
        // The two line scores average (85.5 + 72.25) / 2 = 78.875. That is stored as 7887 in
        // hundredths, with the fraction dropped, and shown as 7887 / 100 = 78.
        helper.onRecordFinished("{\"lines\":[{\"score\":85.5},{\"score\":72.25}]}", "/sdcard/a.wav",
                a_2.a_3.UserAction, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(7887, sentence.last_score);
        TextView score = scoreDialog().getDialog().findViewById(R.id.tv_score);
        assertEquals("78", score.getText().toString());

        // The error callback shows a CommonDialog; its positive button closes it and clears the
        // sentence's score to 0 and its audio path to an empty string.
        helper.onRecordError(null, new e_2(a_2.ERROR_AUDIO_WRITE), new a_2.c_2("disk"), 0);
        ShadowLooper.idleMainLooper();
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry instanceof CommonDialog && retry.isShowing());
        retry.findViewById(R.id.tv_positive).performClick();
        assertFalse(retry.isShowing());
        assertEquals(0, sentence.last_score);
        assertEquals("", sentence.last_audio_url);
    }
}
