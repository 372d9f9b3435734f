/*
 * Opens the reader screen on book b1 through its public start method and checks paging, hotspot
 * audio, continuous play and closing. The class subscribes to CloseInfo, SdkEvent and
 * PlayTrackInfo, keeping every event in arrival order, and last picks the newest of one type. open
 * takes the intent that start produced from the application's shadow, builds the real activity
 * from it and waits for bookOpened; tests then move pages through the shared PdfViewManager reader
 * and idle the main looper so the activity's page handling runs. Each test ends with pause, stop
 * and destroy, after which the closing events can be checked.
 */
package com.velvalix.frame.diandu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.velvalix.frame.diandu.Books;
import com.velvalix.frame.diandu.PRSDKManager;
import com.velvalix.frame.diandu.R;
import com.velvalix.frame.diandu.bean.BookList;
import com.velvalix.frame.diandu.bean.CloseInfo;
import com.velvalix.frame.diandu.bean.PlayTrackInfo;
import com.velvalix.frame.diandu.config.AppConfig;
import com.velvalix.frame.diandu.event.SdkEvent;
import com.velvalix.frame.diandu.utils.FileStorage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.List;

import sdk.frame.core.reader.BookReader;
import sdk.frame.core.reader.PdfViewManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PRViewActivityTest {
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(CloseInfo info) {
        events.add(info);
    }

    @Subscribe
    public void on(SdkEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(PlayTrackInfo info) {
        events.add(info);
    }

    @Before
    public void setUp() throws Exception {
        Books.serve();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the newest collected event of the given type, or null when none arrived.
     */
    private <T> T last(Class<T> type) {
        T found = null;
        for (Object e : events) if (type.isInstance(e)) found = type.cast(e);
        return found;
    }

    /**
     * Opens at page 0.
     */
    private ActivityController<PRViewActivity> open(BookList.TextbooksBean book, boolean canRead) throws Exception {
        return open(book, canRead, 0);
    }

    private ActivityController<PRViewActivity> open(BookList.TextbooksBean book, boolean canRead, int page) throws Exception {
        PRViewActivity.start(Robolectric.setupActivity(android.app.Activity.class), book, canRead, page);
        Intent intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ActivityController<PRViewActivity> c = Robolectric.buildActivity(PRViewActivity.class, intent).setup();
        Books.until(() -> c.get().bookOpened);
        return c;
    }

    @Test
    public void notBoughtReadsOnlineUpToTheFreePagesThenOffersBuying() throws Exception {
        BookList.TextbooksBean book = Books.b1();
        ActivityController<PRViewActivity> c = open(book, false);
        // Reading online still leaves the book in the file cache; it has four pages.
        assertTrue(FileStorage.isCached(book));
        assertEquals(4, c.get().totalPages);
        BookReader reader = PdfViewManager.getInstance().getReader();
        reader.setPageIndex(2);
        ShadowLooper.idleMainLooper();
        // Page index 2 is still free, so the activity follows it.
        assertEquals(2, c.get().currentPage);

        reader.setPageIndex(3);
        ShadowLooper.idleMainLooper();
        // Moving to index 3 is pushed back to index 1, and a dialog offers buying.
        assertEquals(1, reader.getPageIndex());
        assertEquals(1, c.get().currentPage);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Its positive button posts an SdkEvent of type 2.
        assertEquals(2, last(SdkEvent.class).eventType);

        c.pause().stop().destroy();
        // Closing reports index 1, the last page shown.
        assertEquals(1, last(CloseInfo.class).pageIndex);
    }

    @Test
    public void continuousPlayWithNothingToPlayLeavesScrollingFree() throws Exception {
        ActivityController<PRViewActivity> c = open(Books.b1(), true);
        // With nothing to play, playAnnot shows a toast, and the scroll view does not intercept a
        // move, so scrolling stays free.
        c.get().playAnnot(null);
        assertEquals("无连读内容", ShadowToast.getTextOfLatestToast());
        assertFalse(c.get().noScrollView.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0)));
        c.pause().stop().destroy();
    }

    @Test
    public void readerThatFailsToStartClosesTheScreen() throws Exception {
        ActivityController<PRViewActivity> c = open(Books.b1(), true);
        // nowhere to put the reader, so starting it fails
        c.get().readView = null;
        c.get().openBook("");
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void boughtReadsEveryPage() throws Exception {
        ActivityController<PRViewActivity> c = open(Books.b1(), true);
        PdfViewManager.getInstance().getReader().setPageIndex(3);
        ShadowLooper.idleMainLooper();
        // Bought, the same index 3 that the not-bought test pushed back is accepted.
        assertEquals(3, c.get().currentPage);
        c.pause().stop().destroy();
    }

    @Test
    public void tappedHotspotPlaysItsAudioAndIsCountedOnClose() throws Exception {
        ActivityController<PRViewActivity> c = open(Books.b1(), true);
        final File audio = new File(AppConfig.bookDir + "/b1/audio/0.mp3");
        // Page 0's audio downloads to bookDir/b1/audio/0.mp3; the test waits for the file.
        Books.until(() -> audio.isFile());
        // ShadowMediaPlayer needs MediaInfo for each data source it plays; this gives the file a
        // 500 ms length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(500, 0));
        BookReader reader = PdfViewManager.getInstance().getReader();
        ((ViewGroup) c.get().readView.getChildAt(0)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(reader.getAnnotsOnPage(0).get(0), reader.getSelectedAnnot());
        // One second of looper time lets the 500 ms clip play to its end, so it can be counted as
        // a track on close.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // page 1's audio is on no server: its hotspot says so
        reader.setPageIndex(1);
        ((ViewGroup) c.get().readView.getChildAt(0)).getChildAt(0).performClick();
        Books.until(() -> "未找到资源文件".equals(ShadowToast.getTextOfLatestToast()));

        c.pause().stop().destroy();
        PlayTrackInfo tracks = last(PlayTrackInfo.class);
        // Only page 0's track is counted, since page 1's audio never played.
        assertEquals(1, tracks.getTracks().size());
        assertEquals("r0", tracks.getTracks().get(0).getS_id());
    }

    @Test
    public void openedAtTheSavedPageItsHotspotPlaysAndReadingOnlineGoesOnToTheNextPage() throws Exception {
        // A provider answers every data source, so any audio file that arrives can play for 500
        // ms.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ActivityController<PRViewActivity> c = open(Books.b1(), true, 2);
        Books.until(() -> new File(AppConfig.bookDir + "/b1/audio/2.mp3").isFile());
        BookReader reader = PdfViewManager.getInstance().getReader();
        // The saved page 2 opens as the reader's current page.
        assertEquals(2, reader.getPageIndex());
        ((ViewGroup) c.get().readView.getChildAt(0)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(reader.getAnnotsOnPage(2).get(0), reader.getSelectedAnnot());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // 连读: page 3's audio is fetched once the reader has moved there
        c.get().findViewById(R.id.btn_read_continue).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Waiting on either outcome lets a missing-audio toast end the wait too, so the assert
        // below reports which one happened.
        Books.until(() -> reader.getSelectedAnnot() == reader.getAnnotsOnPage(3).get(0)
                || "未找到资源文件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(reader.getAnnotsOnPage(3).get(0), reader.getSelectedAnnot());
        // Continuous reading also moved the activity's current page to 3.
        assertEquals(3, c.get().currentPage);
        c.pause().stop().destroy();
    }
}
