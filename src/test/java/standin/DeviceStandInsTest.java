package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.ise.result.xml.XmlResultParser;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** RxPermissions answers, the recorder's stop sequence and file, and the iFlytek engine's score. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStandInsTest {

    @Test
    public void request_emitsFalseWhenRefusedAndTrueWhenAlreadyGranted() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        new RxPermissions(activity).request(Manifest.permission.RECORD_AUDIO).subscribe(answers::add);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        new RxPermissions(activity).request(Manifest.permission.CAMERA).subscribe(answers::add);
        assertEquals("[false, true]", answers.toString());
    }

    @Test
    public void stop_writesTheRecordedSilenceThenReportsFinish_andDoesNothingWhileIdle() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec");
        List<String> events = new ArrayList<>();
        RecordManager recorder = RecordManager.getInstance();
        recorder.changeFormat(RecordConfig.RecordFormat.WAV);
        recorder.changeRecordDir(dir.getAbsolutePath());
        recorder.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                events.add(state.name());
            }

            @Override
            public void onError(String error) {
                events.add("error");
            }
        });
        recorder.setRecordResultListener(file -> events.add(file.getParent() + " " + file.length()));
        recorder.stop();
        assertTrue(events.isEmpty());

        recorder.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        recorder.pause();
        SystemClock.sleep(5000);
        recorder.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        recorder.stop();
        // 1.5 s of 16-bit mono 16 kHz after the 44-byte header
        assertEquals("[RECORDING, PAUSE, RECORDING, STOP, " + dir + " " + (44 + 48000) + ", FINISH]",
                events.toString());
    }

    private float score(String text, long speakMs) {
        SpeechEvaluator evaluator = SpeechEvaluator.createEvaluator(RuntimeEnvironment.getApplication(), null);
        File audio = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ise.wav");
        evaluator.setParameter("ise_audio_path", audio.getAbsolutePath());
        float[] score = {-1};
        evaluator.startEvaluating(text, null, new EvaluatorListener() {
            @Override
            public void onResult(EvaluatorResult result, boolean isLast) {
                score[0] = new XmlResultParser().parse(result.getResultString()).total_score;
            }

            @Override
            public void onError(SpeechError error) {
            }

            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, android.os.Bundle obj) {
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(speakMs));
        evaluator.stopEvaluating();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(audio.length() > 44);
        return score[0];
    }

    @Test
    public void evaluatorScore_followsHowWellTheRecordedLengthFitsTheText() {
        // "I like apples" takes 3 x 450 ms to read
        assertEquals(5.0f, score("I like apples", 1350), 0.001f);
        float tooShort = score("I like apples", 450);
        assertEquals(1.7f, tooShort, 0.001f);
        assertNotEquals(tooShort, score("I like apples very much", 450), 0.001f);
    }
}
