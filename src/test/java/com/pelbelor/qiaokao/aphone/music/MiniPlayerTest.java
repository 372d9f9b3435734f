/*
 * Tests MusicPlaySmallView, the small player bar that the host screen CnLessonReciteActivityTem
 * adds to its content view. A MusicTestSupport built in setUp supplies a MusicService the screen
 * can bind. The send and click helpers drain the service's worker looper and the main looper after
 * acting, so state has settled before the asserts. One test checks that the bar follows play and
 * pause broadcasts and that closing it stops the service. The other drives the service from the
 * screen's buttons and checks the bar's slide animations, its removal and re-adding, and the stop.
 */
package com.pelbelor.qiaokao.aphone.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.entity.MusicEntity;
import com.pelbelor.qiaokao.aphone.common.eventbus.MusicPlayEvent;
import com.pelbelor.qiaokao.aphone.common.service.MusicService;
import com.pelbelor.qiaokao.aphone.common.ui.MusicPlaySmallView;
import com.pelbelor.qiaokao.aphone.learn.activity.chinese.CnLessonReciteActivityTem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MiniPlayerTest {
    /**
     * Clip URL the screen's start button sends, as testScreenDrivesServiceAndBar asserts.
     */
    private static final String TEM_URL = "http://media.example/group1/M07/06/EF/dr5jH16BsVuIF8MoAAAAPE4o7FAAAKh0wPqgJ8AAABU932.mp3";
    private final Application app = RuntimeEnvironment.getApplication();
    private MusicTestSupport music;
    /**
     * Set only by open(), and tearDown destroys it, so every test must call open().
     */
    private ActivityController<CnLessonReciteActivityTem> controller;
    private Activity activity;

    @Before
    public void setUp() {
        // Gives this clip a 180000 ms duration in the shadow media player so the service can play
        // it.
        MusicTestSupport.addClip(TEM_URL);
        music = new MusicTestSupport();
    }

    @After
    public void tearDown() {
        controller.destroy();
        music.close();
    }

    private void open() {
        // Building and resuming the screen binds the service, and the drain runs the bind callback
        // before the screen is used.
        controller = Robolectric.buildActivity(CnLessonReciteActivityTem.class).setup();
        music.drain();
        activity = controller.get();
        // After this clear, getNextStartedService returns only intents started by the buttons.
        shadowOf(app).clearStartedServices(); // the binding's intent
    }

    /**
     * Searches only the direct children of android.R.id.content; a null result is how the tests
     * read the bar as hidden.
     */
    private MusicPlaySmallView bar() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MusicPlaySmallView) {
                return (MusicPlaySmallView) content.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Sends through LocalBroadcastManager, then drains so the receivers and the service settle.
     */
    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        music.drain();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        music.drain();
    }

    @Test
    public void baseActivityShowsAndHidesTheBar() {
        // Playing starts before the screen opens, so the bar must already be there on open,
        // showing the track's title.
        music.play("Lesson 1");
        open();
        MusicPlaySmallView bar = bar();
        assertNotNull(bar);
        assertEquals("Lesson 1", ((TextView) bar.findViewById(R.id.tv_name)).getText().toString());

        send(MusicPlayEvent.createPauseIntent());
        assertNull(bar());
        send(MusicPlayEvent.createPlayIntent());
        assertNotNull(bar());

        bar().findViewById(R.id.img_close).performClick();
        music.drain();
        assertNull(bar());
        // Closing the bar must stop playback and clear the service's small-view flag.
        assertFalse(music.service.isPlaying());
        assertFalse(music.service.isShowSmallView());
    }

    @Test
    public void testScreenDrivesServiceAndBar() {
        open();
        assertNull(bar());

        click(R.id.btn_start);
        Intent start = shadowOf(app).getNextStartedService();
        MusicEntity entity = start.getParcelableExtra(MusicService.EXTRA_MUSIC_DATA);
        assertEquals(TEM_URL, entity.url);
        // The click only queued the start intent, so the test passes it to the service itself.
        music.start(start);
        assertTrue(music.service.isPlaying());
        assertNotNull(bar());

        click(R.id.btn_pause);
        assertFalse(music.service.isPlaying());
        click(R.id.btn_resume);
        assertTrue(music.service.isPlaying());

        click(R.id.btn_music_animator_hide);
        // 300 ms of looper time lets the hide animation finish; hidden means moved down by the
        // bar's full height, which must not be zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(bar().getHeight() > 0);
        assertEquals(bar().getHeight(), bar().getTranslationY(), 0f);
        click(R.id.btn_music_animator_show);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0f, bar().getTranslationY(), 0f);

        click(R.id.btn_music_remove);
        assertNull(bar());
        click(R.id.btn_music_add);
        assertNotNull(bar());

        click(R.id.btn_stop);
        // Stop is checked on the application's queue of stopped services.
        assertNotNull(shadowOf(app).getNextStoppedService());
    }
}
