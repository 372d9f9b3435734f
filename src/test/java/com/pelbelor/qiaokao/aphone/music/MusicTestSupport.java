/*
 * Gives tests a MusicService that has been created but not started. Its binder is handed to
 * Robolectric, so any activity that binds MusicService receives this same instance. Every
 * MusicStateEvent state posted on the default EventBus is recorded in order. Added clips make the
 * shadow media player report a 180000 ms duration for their URLs. Work reaches the service through
 * start(), which calls onStartCommand directly, and drain() runs the worker looper and then the
 * main looper; callers must call close() to unregister and destroy the service.
 */
package com.pelbelor.qiaokao.aphone.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.pelbelor.qiaokao.aphone.common.entity.MusicEntity;
import com.pelbelor.qiaokao.aphone.common.eventbus.MusicStateEvent;
import com.pelbelor.qiaokao.aphone.common.service.MusicService;
import com.pelbelor.qiaokao.aphone.common.service.WorkerIntentService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** A MusicService that activities can bind, clips the shadow player knows, and the posted states. */
public class MusicTestSupport {
    public static final String URL = "http://localhost/track.mp3";
    public static final int DURATION = 180000;

    /**
     * States in posting order; filled only between construction and close(), while this object is
     * registered.
     */
    public final List<Integer> states = new ArrayList<>();
    public final ServiceController<MusicService> controller;
    public final MusicService service;

    public MusicTestSupport() {
        // Every instance adds URL, so play() always has a clip of DURATION.
        addClip(URL);
        controller = Robolectric.buildService(MusicService.class).create();
        service = controller.get();
        Application app = RuntimeEnvironment.getApplication();
        // Any bindService call for MusicService then receives this service's binder, including
        // calls from screens built afterwards.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(null));
        EventBus.getDefault().register(this);
    }

    public static void addClip(String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
    }

    @Subscribe
    public void onState(MusicStateEvent event) {
        states.add(event.state);
    }

    /** Starts the service as the app does and lets the worker and the player run. */
    public void start(Intent intent) {
        // Flags 0 and startId 1, as for a first start.
        service.onStartCommand(intent, 0, 1);
        drain();
    }

    public void play(String title) {
        MusicEntity music = new MusicEntity();
        music.url = URL;
        music.title = title;
        // Plays by starting the service with a MusicEntity for URL under EXTRA_MUSIC_DATA.
        start(new Intent().putExtra(MusicService.EXTRA_MUSIC_DATA, music));
    }

    /**
     * Reads the worker's looper from WorkerIntentService's declared looper field by reflection and
     * idles it first, so anything the worker posts to the main thread runs in the main-looper idle
     * that follows. If the field lookup fails, the error becomes an AssertionError.
     */
    public void drain() {
        try {
            Field field = WorkerIntentService.class.getDeclaredField("looper");
            field.setAccessible(true);
            shadowOf((Looper) field.get(service)).idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void close() {
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }
}
