/*
 * Robolectric tests of the app's start-up. The first test checks the application class, Tinker and
 * the EventBus index, then binds MainActivity to the music service and waits for server replies.
 * It checks the tab strip and saves a screenshot, then posts an update event and follows the
 * download through to the install intent. The second test checks that a stored app type and
 * channel reach AppTypeConfig when BaseApplication starts, and restores those statics afterwards.
 */
package com.pelbelor.qiaokao.aphone;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelbelor.qiaokao.aphone.activity.MainActivity;
import com.pelbelor.qiaokao.aphone.common.entity.ApkVersionInfoEntity;
import com.pelbelor.qiaokao.aphone.common.eventbus.ApkVersionEvent;
import com.pelbelor.qiaokao.aphone.common.helper.PreferenceHelper;
import com.pelbelor.qiaokao.aphone.common.service.ApkUpdateService;
import com.pelbelor.qiaokao.aphone.common.service.MusicService;
import com.tencent.tinker.lib.tinker.Tinker;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.Replies;
import zhl.common.request.RequestFactory;
import zhl.common.utils.AppTypeConfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as the README's start command runs it: the manifest's Application made through
 * Tinker, App's set-up, and MainActivity showing the learn tab from the stand-in server. It prints
 * the first screen's texts and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsAndShowsTheLearnTab() throws Exception {
        // instanceof also accepts a subclass, such as the test application Robolectric builds in
        // place of the manifest's one.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AphoneApplication);
        assertNotNull(App.getContext());
        assertTrue(Tinker.with(App.getContext()).isTinkerInstalled());
        // The request the factory builds must report the same type it was asked for.
        assertEquals(469, RequestFactory.create(469, 2).getType());
        // EventBus has no getter for this count, so reflection reads the private field. A value of
        // 1 means exactly one subscriber index was added to the default bus.
        Field indexCount = EventBus.class.getDeclaredField("indexCount");
        indexCount.setAccessible(true);
        assertEquals(1, indexCount.getInt(EventBus.getDefault()));

        // Robolectric starts no service on bind: it hands the activity the music service's binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(App.getContext(), MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(null));
        // setup runs create, start and resume and makes the window visible, so the view tree is
        // laid out before it is searched.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Replies.await();
        // Idling the main looper runs UI work still posted after the replies, so the tabs are
        // filled before they are counted.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        SlidingTabLayout tabs = find(root, SlidingTabLayout.class);
        assertTrue(tabs.getTabCount() > 0);

        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("First screen: " + texts);
        // The first tab's title must be among the visible texts, which shows the tab strip is on
        // screen.
        assertTrue(texts.contains(tabTitle(tabs, 0)));
        // This works only because setup laid out the window, since createBitmap throws for a width
        // or height of 0.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The relative path resolves against the JVM's working directory, and the target directory
        // must already exist or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The indexed bus hands a registered screen its events: the update prompt.
        ApkVersionInfoEntity info = new ApkVersionInfoEntity();
        info.app_url = "/files/zhlhljqkstu.apk";
        EventBus.getDefault().post(new ApkVersionEvent(info));
        // The latest dialog must be the update prompt opened by the subscriber on receiving the
        // event.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // "update now" downloads app_url (the server's stand-in APK) to the install path, then installs it.
        File apk = new File(activity.getFilesDir(), ApkUpdateService.APK_PATH);
        // Deleting the file first means the byte comparison below can pass only on a fresh
        // download.
        apk.delete();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        Intent install = null;
        // Polls up to 200 times, 50 ms apart (about 10 seconds), and idles the main looper each
        // round so the download's completion can start the install screen. If nothing starts,
        // install stays null and the next assertion fails.
        for (int i = 0; i < 200 && (install = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Uri.fromFile(apk), install.getData());
        // The downloaded file must match, byte for byte, the file the server serves from the stubs
        // directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/zhlhljqkstu.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void storedAppTypeAndChannelAreApplied() {
        Application app = RuntimeEnvironment.getApplication();
        // The values are stored before the application is created, so its onCreate reads them.
        PreferenceHelper.putInt(app, PreferenceHelper.KEY_APP_TYPE, 2);
        PreferenceHelper.putString(app, PreferenceHelper.KEY_CHANNEL, "c7");
        // The statics are saved here and restored in finally, so later tests in the same JVM see
        // their earlier values even if an assertion fails.
        int type = AppTypeConfig.appType;
        String channel = AppTypeConfig.goldenChannel;
        try {
            new BaseApplication(app, 0, false, 0, 0, null).onCreate();
            assertEquals(2, AppTypeConfig.appType);
            assertEquals("c7", AppTypeConfig.goldenChannel);
        } finally {
            AppTypeConfig.appType = type;
            AppTypeConfig.goldenChannel = channel;
        }
    }

    private static String tabTitle(SlidingTabLayout tabs, int index) {
        // This relies on the first child of SlidingTabLayout being the strip with one view per
        // tab, each holding a tv_tab_title text.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        return ((TextView) strip.getChildAt(index).findViewById(R.id.tv_tab_title)).getText().toString();
    }

    /**
     * A depth-first, pre-order search that can match the starting view itself. It returns the
     * first view of the type, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible is skipped with its whole subtree, so only on-screen texts
        // are gathered; empty texts are left out as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
