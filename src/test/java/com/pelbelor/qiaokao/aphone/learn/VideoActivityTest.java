/*
 * Drives VideoActivity under Robolectric through its two start helpers, startFromSkipEntity and
 * startFromCatalog, each called on a plain host activity. The test reads back the intent the
 * helper started and builds the video screen from that intent. Lesson checks cover the title, the
 * practice link built from the lesson's ids, a download to a resource file and closing on
 * PracticeVideoCloseEvent. Catalogue checks cover the CatalogFinishedEvent, the end dialog and the
 * exercise button. The test instance is registered on the default EventBus only around catalogue
 * playback, so onFinished can record the catalogue id.
 */
package com.pelbelor.qiaokao.aphone.learn;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.activity.ComPracticeActivity;
import com.pelbelor.qiaokao.aphone.common.cleanup.AccountCleaner;
import com.pelbelor.qiaokao.aphone.common.eventbus.PracticeVideoCloseEvent;
import com.pelbelor.qiaokao.aphone.learn.activity.VideoActivity;
import com.pelbelor.qiaokao.aphone.learn.dialog.SkipDialog;
import com.pelbelor.qiaokao.aphone.learn.entity.VideoLeanSkipEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.knowledgemap.CatalogLevelBaseEntity;
import com.pelbelor.qiaokao.aphone.learn.event.CatalogFinishedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * Catalogue id recorded by onFinished; it stays -1 until a CatalogFinishedEvent arrives while
     * this instance is registered.
     */
    long finishedCatalog = -1;
    /**
     * Host activity the start helpers are called on; started() reads the intents they fire from
     * it.
     */
    android.app.Activity from;

    @Before
    public void setUp() {
        LearnSupport.setUp();
        from = Robolectric.setupActivity(android.app.Activity.class);
    }

    /**
     * EventBus calls this on the posting thread, but only while the instance is registered, which
     * happens only in catalogVideoEndOffersExercise.
     */
    @Subscribe
    public void onFinished(CatalogFinishedEvent event) {
        finishedCatalog = event.catalogId;
    }

    /**
     * Runs the activity through create, start, resume and visible for the given intent and returns
     * the live instance.
     */
    static VideoActivity open(Intent intent) {
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    /**
     * Looks first on the host activity and then on the application, because a start may go through
     * either context. Each read removes the intent from Robolectric's queue, so a second call
     * returns the next start or null when there is none.
     */
    Intent started() {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A lesson plays with its title, opens its practice page, downloads for later and closes on request. */
    @Test
    public void lessonPlaysPracticesDownloads() throws InterruptedException {
        VideoLeanSkipEntity lesson = new VideoLeanSkipEntity();
        lesson.knowledge_id = 1101;
        lesson.subject_id = 1;
        lesson.book_id = 101;
        lesson.title = "数轴";
        lesson.if_has_question = 1;
        // Points the video at the local server from StandInServer.start(), so the download below
        // fetches real bytes over HTTP inside the test.
        lesson.video_ur = StandInServer.start() + "/?op_path=activity.reward.getrewardresult";
        VideoActivity.startFromSkipEntity(from, lesson);
        VideoActivity video = open(started());

        TextView title = video.findViewById(R.id.tv_video_title);
        assertEquals("数轴", title.getText().toString());
        assertTrue(title.isShown());
        assertTrue(video.findViewById(R.id.img_back).isShown());
        video.findViewById(R.id.tv_exercise).performClick();
        Intent practice = started();
        assertEquals(ComPracticeActivity.class.getName(), practice.getComponent().getClassName());
        // The practice page URL must carry the knowledge, subject and book ids set above (1101, 1
        // and 101).
        assertTrue(LearnSupport.web(practice).url.contains("answerTheQuestion.html?entry=0&businessId=100022&knowledgeId=1101&subjectId=1&bookId=101"));

        // Deletes any file an earlier run left at the path AccountCleaner.getResourcePath gives
        // for this URL, so the size check below can only pass on a fresh download.
        File file = new File(AccountCleaner.getResourcePath(3, 0, lesson.video_ur));
        file.delete();
        video.findViewById(R.id.iv_down).performClick();
        // Polls at most 600 times with 50 ms sleeps, about 30 s in all, and idles the main looper
        // each time so the download's completion can post its toast. The loop stops as soon as the
        // expected toast text appears.
        for (int i = 0; i < 600 && !"下载完成".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertTrue(file.length() > 0);

        // The activity must already be finishing when post returns.
        EventBus.getDefault().post(new PracticeVideoCloseEvent());
        assertTrue(video.isFinishing());
    }

    /** A catalogue video seen before reports its end and offers the exercise. */
    @Test
    public void catalogVideoEndOffersExercise() {
        CatalogLevelBaseEntity catalog = new CatalogLevelBaseEntity();
        catalog.catalog_id = 7;
        catalog.video_url = "http://media.example/learn/7.mp4";
        // Marks the video as played before, which the test's name ties to reporting the end and
        // offering the exercise.
        catalog.video_played = 1;
        VideoActivity.startFromCatalog(from, catalog);
        // Registers after the start call but before the screen is built, so the finished event
        // raised during playback is caught.
        EventBus.getDefault().register(this);
        VideoActivity video = open(started());
        // Advances ten seconds of main-looper time so playback can reach its end under the shadow
        // player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        EventBus.getDefault().unregister(this);

        assertEquals(7, finishedCatalog);
        // The end dialog is expected to be the first fragment attached to the activity.
        SkipDialog dialog = (SkipDialog) video.getSupportFragmentManager().getFragments().get(0);
        assertEquals("去做练习", ((TextView) dialog.getView().findViewById(R.id.tv_right)).getText().toString());
        assertNotNull(dialog);
    }

    /** A catalogue video's exercise button tells that the exercise is not open yet, as its end dialog does. */
    @Test
    public void catalogExerciseButtonTells() {
        CatalogLevelBaseEntity catalog = new CatalogLevelBaseEntity();
        catalog.catalog_id = 7;
        catalog.video_url = "http://media.example/learn/7.mp4";
        VideoActivity.startFromCatalog(from, catalog);
        VideoActivity video = open(started());

        assertTrue(video.findViewById(R.id.tv_exercise).isShown());
        video.findViewById(R.id.tv_exercise).performClick();
        // Tapping the exercise button only shows a toast; no activity is started, which the null
        // from started() confirms.
        assertEquals("去做题的先屏蔽", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }
}
