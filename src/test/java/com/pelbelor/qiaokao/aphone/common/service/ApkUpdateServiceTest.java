package com.pelbelor.qiaokao.aphone.common.service;

import android.content.Context;
import android.content.Intent;

import com.pelbelor.qiaokao.aphone.common.entity.ApkVersionInfoEntity;
import com.pelbelor.qiaokao.aphone.common.eventbus.ApkVersionEvent;
import com.pelbelor.qiaokao.aphone.common.helper.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.Replies;
import server.StandInServer;
import zhl.common.base.BaseActivity;
import zhl.common.request.RequestManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApkUpdateServiceTest {


    private final List<ApkVersionEvent> events = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    @Subscribe
    public void onApkVersion(ApkVersionEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // The server's published version goes back to its default, so a publish in one test does
        // not carry into the next.
        StandInServer.reset();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps later tests' events away from this finished instance.
        EventBus.getDefault().unregister(this);
    }

    /** Publishes the server's latest version with these fields changed (the stand-in server's admin path). */
    private static void publish(String query) throws Exception {
        // The response is closed right away; the test needs only the server's side effect.
        new OkHttpClient().newCall(new Request.Builder().url(StandInServer.start()
                + "/?op_path=information.appversion.publish&" + query).build()).execute().close();
    }

    /** Starts the service and waits for its worker thread's request (none when throttled) and the answer. */
    private void check() throws Exception {
        // create then startCommand, with flags 0 and start id 1, runs the service the way the
        // system would start it.
        Robolectric.buildService(ApkUpdateService.class).create().startCommand(0, 1);
        // Polls up to 100 times at 10 ms intervals, about 1 second, for a pending request. A
        // throttled check sends none, so the loop simply runs out.
        for (int i = 0; i < 100 && RequestManager.pendingCount() == 0; i++) {
            Thread.sleep(10);
        }
        Replies.await();
    }

    @Test
    public void newerVersionPostsEventAndStampsTheCheck() throws Exception {
        check();
        assertEquals(1, events.size());
        // The default published version is 3050, which counts as newer; publishing 3040 is treated
        // as no update.
        assertEquals(3050, events.get(0).apkVersionInfo.version_code);
        assertTrue(PreferenceHelper.getBoolean(context, "KEY_IS_APK_UPDATE", false));
        assertTrue(PreferenceHelper.getInt(context, "KEY_LAST_REQUEST_APK_UPDATE", 0) > 0);
    }

    @Test
    public void checksAtMostOnceAnHour() throws Exception {
        // Stamps are in seconds. A check stamped exactly 3600 s ago still blocks a new one, while
        // one stamped 3602 s ago lets it run.
        PreferenceHelper.putInt(context, "KEY_LAST_REQUEST_APK_UPDATE", (int) (System.currentTimeMillis() / 1000) - 3600);
        check();
        assertTrue(events.isEmpty());
        PreferenceHelper.putInt(context, "KEY_LAST_REQUEST_APK_UPDATE", (int) (System.currentTimeMillis() / 1000) - 3602);
        check();
        assertEquals(1, events.size());
    }

    @Test
    public void sameVersionIsNoUpdate() throws Exception {
        publish("version_code=3040");
        check();
        assertTrue(events.isEmpty());
        assertFalse(PreferenceHelper.getBoolean(context, "KEY_IS_APK_UPDATE", true));
    }

    @Test
    public void putOffHoldsOnlyAnOptionalUpdate() throws Exception {
        // Once the user has put the update off, an optional update sets the flag but posts no
        // event. A forced one posts anyway; the stamp is reset to 0 so the first check does not
        // throttle the second.
        PreferenceHelper.putBoolean(context, "KEY_APK_UPDATE_NEXT_TIME", true);
        check();
        assertTrue(events.isEmpty());
        assertTrue(PreferenceHelper.getBoolean(context, "KEY_IS_APK_UPDATE", false));

        publish("if_forced_upgrade=1");
        PreferenceHelper.putInt(context, "KEY_LAST_REQUEST_APK_UPDATE", 0);
        check();
        assertEquals(1, events.size());
        assertEquals(1, events.get(0).apkVersionInfo.if_forced_upgrade);
    }

    @Test
    public void startUpdateInstallsTheApk() throws Exception {
        publish("if_forced_upgrade=1");
        check();
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        // startUpdate must open the downloaded file with ACTION_VIEW, stop the service and clear
        // the update flag.
        ApkUpdateService.startUpdate(activity);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // in the app's own folder, where no other app can place a file
        assertEquals(new File(activity.getFilesDir(), "apk/zhlhljqkstu.apk").getPath(), install.getData().getPath());
        assertEquals(ApkUpdateService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertFalse(PreferenceHelper.getBoolean(activity, "KEY_IS_APK_UPDATE", true));
    }
}
