/*
 * Tests MusicPlayActivity, the full player screen, against a MusicService built by
 * MusicTestSupport that is already playing Lesson 1 when each test starts. Every click is followed
 * by draining the service's worker looper and the main looper, so service state and view
 * visibility can be read at once. Timer and speed choices go through the dialog fragment tagged
 * MusicCommonDialog, whose list the test lays out by hand so its rows can be clicked. The
 * SpeedShadow class replaces the shadow media player for the whole class so the chosen playback
 * speed can be read back.
 */
package com.pelbelor.qiaokao.aphone.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.activity.MusicPlayActivity;
import com.pelbelor.qiaokao.aphone.common.service.MusicAlarmService;
import com.pelbelor.qiaokao.aphone.common.service.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicPlayActivityTest.SpeedShadow.class)
public class MusicPlayActivityTest {
    /** The shadow player keeps no playback speed: this one records the last speed set. */
    @Implements(MediaPlayer.class)
    public static class SpeedShadow extends ShadowMediaPlayer {
        /**
         * Static, so it holds the last speed set by any player in the class; only the speed test
         * reads it.
         */
        static float speed;

        /**
         * Replaces the shadow's version and keeps only the speed; the other playback params are
         * dropped.
         */
        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            speed = params.getSpeed();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private MusicTestSupport music;
    private ActivityController<MusicPlayActivity> controller;
    private MusicPlayActivity activity;

    @Before
    public void setUp() {
        music = new MusicTestSupport();
        music.play("Lesson 1");
        // Built after play, so the screen opens on a track that is already playing.
        controller = Robolectric.buildActivity(MusicPlayActivity.class).setup();
        music.drain();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        music.close();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        music.drain();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Clicks a row of the open dialog by adapter position. Nothing lays out the dialog's window in
     * the test, so the RecyclerView is measured and laid out at 480 by 800 pixels; without that
     * there would be no view holder for the position.
     */
    private void pick(int position) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MusicCommonDialog");
        RecyclerView list = dialog.getDialog().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        music.drain();
    }

    @Test
    public void controlsFollowAndDriveTheService() {
        assertEquals("Lesson 1", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.img_pause));

        click(R.id.img_back);
        // Both position checks allow 1000 ms of tolerance: about 15000 ms after img_back, and
        // about 0 after img_forward.
        assertEquals(15000, music.service.getCurrentPosition(), 1000);
        click(R.id.img_forward);
        assertEquals(0, music.service.getCurrentPosition(), 1000);

        click(R.id.img_pause);
        assertFalse(music.service.isPlaying());
        assertEquals(View.VISIBLE, visibility(R.id.img_play));
        assertEquals(View.GONE, visibility(R.id.img_pause));

        click(R.id.img_play);
        assertTrue(music.service.isPlaying());
        assertEquals(View.VISIBLE, visibility(R.id.img_pause));
    }

    @Test
    public void sleepTimerStopsTheMusic() {
        click(R.id.tv_timer);
        // Row 0 of the timer dialog is expected to set play status 1 and an alarm 15 minutes
        // ahead.
        pick(0);
        assertEquals(1, music.service.getPlayStatus());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // Allows 5000 ms between scheduling the alarm and this read of the clock.
        assertEquals(15 * 60 * 1000, alarm.triggerAtTime - System.currentTimeMillis(), 5000);
        // The alarm is fired by hand: its saved intent builds MusicAlarmService, which must then
        // start MusicService with EXTRA_MUSIC_STOP set to 1.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        shadowOf(app).clearStartedServices(); // the binding's intent
        Robolectric.buildService(MusicAlarmService.class, fired).create().startCommand(0, 1);
        Intent close = shadowOf(app).getNextStartedService();
        assertEquals(1, close.getIntExtra(MusicService.EXTRA_MUSIC_STOP, 0));

        // Running that stop intent through the service stops playback and resets play status to 0.
        music.start(close);
        assertFalse(music.service.isPlaying());
        assertEquals(0, music.service.getPlayStatus());
    }

    @Test
    public void speedChoiceSetsThePlaybackSpeed() {
        click(R.id.tv_speed);
        // Row 2 of the speed dialog is 1.3x; both the label and the speed that reaches the player
        // must show it.
        pick(2);
        assertEquals("1.3x", ((TextView) activity.findViewById(R.id.tv_speed)).getText().toString());
        assertEquals(1.3f, SpeedShadow.speed, 0f);
    }

    @Test
    public void pauseThenPlayGoesOnFromTheSamePlace() {
        // Moves to about 15000 ms so that pause followed by play can be checked to resume there
        // rather than restart.
        click(R.id.img_back);
        click(R.id.img_pause);
        click(R.id.img_play);
        assertTrue(music.service.isPlaying());
        assertEquals(15000, music.service.getCurrentPosition(), 1000);
    }

    @Test
    public void untilTrackEndsReplacesTheMinutesTimer() {
        click(R.id.tv_timer);
        pick(0);
        // Row 3, chosen after the 15-minute timer, must set play status 2 and leave no alarm
        // scheduled.
        click(R.id.tv_timer);
        pick(3);
        assertEquals(2, music.service.getPlayStatus());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void tapsBeforeTheServiceConnects() {
        // Makes binding fail so the screen never gets the service; the test passes only if the
        // taps below throw nothing.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicService.class));
        ActivityController<MusicPlayActivity> early = Robolectric.buildActivity(MusicPlayActivity.class).setup();
        early.get().findViewById(R.id.img_play).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the next tap through the debounce
        early.get().findViewById(R.id.tv_speed).performClick();
        early.destroy();
    }
}
