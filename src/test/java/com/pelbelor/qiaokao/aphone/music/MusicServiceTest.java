/*
 * Tests MusicService directly through MusicTestSupport: starting playback, the states it posts,
 * its notification, the stop extra and the app.pause and app.play broadcasts. Each action is
 * followed by draining the service's worker looper and the main looper, so results can be asserted
 * immediately. A last test checks that MusicDialogItemEntity keeps its speed and id through a
 * Parcel round trip.
 */
package com.pelbelor.qiaokao.aphone.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.pelbelor.qiaokao.aphone.common.entity.MusicDialogItemEntity;
import com.pelbelor.qiaokao.aphone.common.service.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    private MusicTestSupport music;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        music = new MusicTestSupport();
    }

    @After
    public void tearDown() {
        music.close();
    }

    @Test
    public void playsTrackPostsStatesShowsNotificationAndStops() {
        music.play("Lesson 1");

        assertTrue(music.service.isPlaying());
        assertEquals(MusicTestSupport.DURATION, music.service.getDuration());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The playing notification is posted under id 1001.
        assertNotNull(shadowOf(nm).getNotification(1001));

        // An intent carrying EXTRA_MUSIC_STOP = 1 stops playback.
        music.start(new Intent().putExtra(MusicService.EXTRA_MUSIC_STOP, 1));
        assertFalse(music.service.isPlaying());
        // The screens read 3 as playing and 1 as stopped.
        assertEquals(Arrays.asList(3, 1), music.states);
    }

    @Test
    public void notificationButtonsWorkFromTheFirstTrack() {
        music.play("Lesson 1");

        // Sends the broadcast to this app's package only; the drain lets the service's handling
        // finish before the check.
        app.sendBroadcast(new Intent("app.pause").setPackage(app.getPackageName()));
        music.drain();
        assertFalse(music.service.isPlaying());

        app.sendBroadcast(new Intent("app.play").setPackage(app.getPackageName()));
        music.drain();
        assertTrue(music.service.isPlaying());
    }

    @Test
    public void notificationPauseThenPlayGoesOnFromTheSamePlace() {
        music.play("Lesson 1");
        // Seeks to 15000 ms so the position after pause and play can be compared against it,
        // within 1000 ms.
        music.service.seekTo(15000);

        app.sendBroadcast(new Intent("app.pause").setPackage(app.getPackageName()));
        music.drain();
        app.sendBroadcast(new Intent("app.play").setPackage(app.getPackageName()));
        music.drain();
        assertTrue(music.service.isPlaying());
        assertEquals(15000, music.service.getCurrentPosition(), 1000);
    }

    @Test
    public void speedSurvivesParcel() {
        Parcel parcel = Parcel.obtain();
        // Only the speed and the id are checked; the expected id 3 matches the fourth constructor
        // argument.
        new MusicDialogItemEntity(2, "1.3x", 60, 3).setSpeed(1.3f).writeToParcel(parcel, 0);
        // Rewinds the parcel to its start so the creator reads what was just written.
        parcel.setDataPosition(0);
        MusicDialogItemEntity item = MusicDialogItemEntity.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(1.3f, item.speed, 0f);
        assertEquals(3, item.id);
    }
}
