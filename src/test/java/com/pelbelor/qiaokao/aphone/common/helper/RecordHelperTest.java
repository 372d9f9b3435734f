/*
 * Tests RecordHelper by dispatching touch events to a plain View inside a BaseActivity, with a
 * listener that logs each callback into events. The listener starts evaluation as soon as
 * recording is prepared and shows the score dialog when it succeeds. So one press-hold-release
 * runs the whole path: tips dialog, recording, scoring and result dialog. Time is advanced with
 * pass, which moves both the wall clock and the main looper. Dialogs and fragments are found
 * through Robolectric shadows and the fragment manager.
 */
package com.pelbelor.qiaokao.aphone.common.helper;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.dialog.RecorderTipsDialog;
import com.pelbelor.qiaokao.aphone.common.entity.PCResult;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zhl.common.base.BaseActivity;
import zhl.common.utils.JsonHp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordHelperTest {

    private BaseActivity activity;
    private View button;
    private RecordHelper helper;
    /**
     * Callbacks are appended in the order they fire; only the first entry is checked by position,
     * the rest by presence.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Stays -1 until onRecordSuccess parses a result, so the score view check compares against
     * what was actually parsed.
     */
    private int score = -1;

    @Before
    public void setUp() {
        // Each source the shadow media player is given reports a 50 ms duration and no preparation
        // delay, so any playback ends within the time the tests advance.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        button = new View(activity);
        activity.setContentView(button);
        // The helper is bound to the button, so touches dispatched to the button are what drive
        // it.
        helper = new RecordHelper(activity, button);
        helper.setRecordListener(new RecordHelper.RecordListener() {
            public void onRecordPrepare() {
                // The string "args" is passed as the user-args object and comes back in
                // onRecordSuccess, which is why success is logged as "success args".
                helper.startEvaluation("args", "Good morning.", "", 1f);
            }

            public void onRecordDismissed() {
                events.add("dismissed");
            }

            public void onRecordCancelled(int elapsedTime) {
                events.add("cancelled");
            }

            public void onRecordSuccess(String json, String audioPath, a_2.a_3 reason, Object userArgs, int elapsed) {
                events.add("success " + userArgs);
                PCResult result = JsonHp.getGson().fromJson(json, PCResult.class);
                // The first line's score, cast to int, is the value the score view must display at
                // the end of the test.
                score = (int) result.lines.get(0).score;
                helper.showResult(score);
            }

            public void onRecordResult(a_2 r, e_2 error, a_2.c_2 message, a_2.a_3 reason, Object userArgs, int elapsed) {
                events.add("error");
            }

            public void onRecordStarted() {
                events.add("started");
            }

            public void onLongPressTriggered() {
                events.add("long press");
            }
        });
    }

    private void touch(int action, float y) {
        // The event uses down and event times of 0 and x = 10. Only y varies, which is what
        // separates a normal release from a slide-up cancel. Idling afterwards runs whatever the
        // helper posted in response before the caller asserts.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The helper measures real time, its handler runs on the looper's clock: both move on. */
    private void pass(long ms) throws InterruptedException {
        Thread.sleep(ms);
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private RecorderTipsDialog recordingDialog() {
        // getShownDialogs also keeps dialogs that have since been dismissed, so this can return a
        // dialog that is no longer showing; tests rely on that to assert it closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RecorderTipsDialog) {
                return (RecorderTipsDialog) dialog;
            }
        }
        return null;
    }

    private void grant() {
        // Without this grant, a press starts the permission request instead of recording, which is
        // the path the refused-permission test takes.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void holdThenReleaseEvaluatesAndShowsScore() throws Exception {
        grant();
        touch(MotionEvent.ACTION_DOWN, 0);
        pass(100);
        assertTrue(recordingDialog().isShowing());
        // The press is held for 1400 ms in total. That is long enough to log the long-press event
        // and to count as a real recording, whereas the 400 ms hold in the next test counts as too
        // short.
        pass(1300);
        touch(MotionEvent.ACTION_UP, 0);
        pass(100);

        assertEquals("started", events.get(0));
        assertTrue(events.contains("long press"));
        assertTrue(events.contains("success args"));
        assertFalse(recordingDialog().isShowing());
        // The score dialog is a DialogFragment, so it is found by its fragment tag rather than
        // among shown dialogs.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("RecordSuccessDialog");
        assertNotNull(dialog);
        TextView tvScore = dialog.getDialog().findViewById(R.id.tv_score);
        assertEquals(String.valueOf(score), tvScore.getText().toString());

        // Dismissing the score dialog has to report onRecordDismissed and leave the button enabled
        // for the next press.
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(events.contains("dismissed"));
        assertTrue(button.isEnabled());
    }

    @Test
    public void releaseSoonAfterStartIsTooShort() throws Exception {
        grant();
        touch(MotionEvent.ACTION_DOWN, 0);
        pass(100);
        // The press is released after 400 ms in total. The tips dialog then swaps the microphone
        // image for the too-short image, and 600 ms later it closes with a cancel and no scoring.
        pass(300);
        touch(MotionEvent.ACTION_UP, 0);

        RecorderTipsDialog dialog = recordingDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_time_short).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_mike).getVisibility());
        pass(600);
        assertFalse(dialog.isShowing());
        assertTrue(events.contains("cancelled"));
        assertFalse(events.contains("success args"));
    }

    @Test
    public void slideUpAndReleaseCancels() throws Exception {
        grant();
        touch(MotionEvent.ACTION_DOWN, 0);
        pass(100);
        pass(1300);
        // y = -200 lies above the button's top. Moving there switches the dialog to the cancel
        // image, and releasing there cancels instead of scoring.
        touch(MotionEvent.ACTION_MOVE, -200);
        RecorderTipsDialog dialog = recordingDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_cancel).getVisibility());
        touch(MotionEvent.ACTION_UP, -200);
        pass(100);

        assertFalse(dialog.isShowing());
        assertTrue(events.contains("cancelled"));
        assertFalse(events.contains("success args"));
    }

    @Test
    public void releaseMidRecordingStopsTheEngine() throws Exception {
        grant();
        touch(MotionEvent.ACTION_DOWN, 0);
        pass(100);
        // The engine is read from the private field asrEngine, so renaming that field breaks this
        // test. After release and 300 ms, the engine's startedAt field must read -1.
        a_2 engine = ReflectionHelpers.getField(helper, "asrEngine");
        helper.release();
        pass(300);
        assertEquals(-1L, (long) ReflectionHelpers.getField(engine, "startedAt"));
    }

    @Test
    public void releaseWhileScoringIgnoresTheLateResult() throws Exception {
        grant();
        touch(MotionEvent.ACTION_DOWN, 0);
        pass(100);
        pass(1300);
        // The release is dispatched without idling the looper, so scoring is still pending when
        // release is called. Any result arriving afterwards must not reach onRecordSuccess.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 0, 0));
        helper.release();
        pass(100);
        assertFalse(events.contains("success args"));
    }

    @Test
    public void refusedPermissionOffersTheAppSettings() {
        // Permission is not granted here, so the press opens the RxPermissions request fragment.
        // The test then answers that request as denied directly.
        touch(MotionEvent.ACTION_DOWN, 0);
        Fragment request = activity.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        request.onRequestPermissionsResult(42, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        // A refusal must produce no listener callback at all.
        assertTrue(events.isEmpty());
        DialogFragment dialog = null;
        // The last DialogFragment found is taken; tv_right on it has to open this app's details
        // page in system settings.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                dialog = (DialogFragment) f;
            }
        }
        dialog.getDialog().findViewById(R.id.tv_right).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }
}
