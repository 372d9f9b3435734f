/*
 * Walks CnLessonReciteActivity through one recitation under Robolectric: countdown, recording,
 * pause, finish and playback of the kept recording. The shadow media player reports a 3000 ms
 * duration for every source, and the audio recording permission is granted up front.
 * MusicTestSupport supplies the MusicService that playback goes through. The test captures the
 * activity's play intent, passes it to that service and drains the service's worker, so the result
 * panel can be checked before and after the clip ends.
 */
package com.pelbelor.qiaokao.aphone.learn.activity.chinese;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.entity.MusicEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.CnReciteSkipEntity;
import com.pelbelor.qiaokao.aphone.music.MusicTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CnLessonReciteActivityTest {

    @Test
    public void countdownRecordPauseAndFinishKeepsThePlayableRecording() throws Exception {
        // Every data source maps to a 3000 ms clip, which is why the looper is later advanced 3100
        // ms for playback to finish.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        MusicTestSupport music = new MusicTestSupport();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CnReciteSkipEntity entity = new CnReciteSkipEntity();
        entity.title = "T";
        entity.author = "A";
        entity.lines = new ArrayList<>(Arrays.asList("line one", "line two"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CnLessonReciteActivity.class);
        // The recitation entity reaches the activity only through the KEY_FIRST extra.
        intent.putExtra("KEY_FIRST", entity);
        CnLessonReciteActivity activity = Robolectric.buildActivity(CnLessonReciteActivity.class, intent).setup().get();

        // Layout, then the blur in the background, then the 3-2-1 countdown, then recording.
        TextView cutDown = activity.findViewById(R.id.tv_cut_down);
        // The loop advances the main looper 100 ms at a time, with a short real sleep so
        // background work can run, until the pause button shows. It gives up after 10000 ms of
        // looper time, and the asserts below then fail if recording never started.
        View pause = activity.findViewById(R.id.img_pause);
        long waited = 0;
        for (; waited < 10000 && pause.getVisibility() != View.VISIBLE; waited += 100) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.GONE, cutDown.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_record).getVisibility());
        // After two more seconds of looper time, the recording clock is expected to read 00:01.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("00:01", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());

        activity.findViewById(R.id.img_pause).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_function).getVisibility());
        activity.findViewById(R.id.btn_fun_finish).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_record_result).getVisibility());

        // The kept recording plays through MusicService; the result panel returns when it ends.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        activity.findViewById(R.id.img_result_play).performClick();
        Intent play = shadowOf(activity).getNextStartedService();
        // The musicData extra carries the recording's file path, and that file must hold data.
        assertTrue(new File(((MusicEntity) play.getParcelableExtra("musicData")).url).length() > 0);
        // Passes the intent straight to the service as the app's start would, then drains it; the
        // result panel hides while the recording plays.
        music.start(play);
        assertEquals(View.GONE, activity.findViewById(R.id.view_record_result).getVisibility());
        // Advancing 3100 ms passes the end of the 3000 ms clip, and the drain then lets the
        // service report completion so the result panel comes back.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        music.drain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_record_result).getVisibility());
        // Unregisters from EventBus and destroys the service so later tests begin without it.
        music.close();
    }
}
