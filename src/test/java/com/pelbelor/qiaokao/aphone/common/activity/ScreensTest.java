/*
 * Robolectric tests that open several screens through their start helpers and check what each
 * shows after its first server answers. Web pages must load the right URL and title bar, the
 * dictionaries must filter by search text, and unit words and book pages must list their data. The
 * photo screen must show a camera app's result, and the downloads list must show only finished
 * files. Each test gets a fresh host activity that records the intent to start, and open turns
 * that intent into a set-up screen.
 */
package com.pelbelor.qiaokao.aphone.common.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.assistant.activity.TakePhotoActivity;
import com.pelbelor.qiaokao.aphone.common.helper.PageLauncher;
import com.pelbelor.qiaokao.aphone.common.ui.webview.WebEntity;
import com.pelbelor.qiaokao.aphone.learn.activity.chinese.ChineseDictionaryActivity;
import com.pelbelor.qiaokao.aphone.learn.activity.english.EnglishDictionaryActivity;
import com.pelbelor.qiaokao.aphone.learn.activity.english.ReadBookActivity;
import com.pelbelor.qiaokao.aphone.learn.activity.english.UnitWordsActivity;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqDayWord;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqUnitWord;
import com.pelbelor.qiaokao.aphone.me.activity.AlreadyDownActivity;
import com.pelbelor.qiaokao.aphone.me.activity.PracticeHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.Replies;
import zhl.common.base.BaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {


    /**
     * setUp recreates the host before each test, so intents queued in one test do not reach
     * another.
     */
    private BaseActivity host;

    @Before
    public void setUp() {
        host = Robolectric.setupActivity(BaseActivity.class);
    }

    /** Opens the screen the host was asked to start, with its first answers in. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Class<T> type) {
        // Each start call queues one intent on the host, and this takes the next one. The class
        // check catches a helper that launched a different screen; if nothing was started, intent
        // is null and the test fails.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // A screen's first request is sent during setup, so its reply is awaited before the caller
        // inspects the screen.
        Replies.await();
        return activity;
    }

    private static BaseQuickAdapter list(Activity activity) {
        // Every list screen under test is expected to use the rv_screens_list id with a
        // BaseQuickAdapter.
        return (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.rv_screens_list)).getAdapter();
    }

    private static String loaded(Activity activity) {
        // The WebView shadow records the last URL given to loadUrl without fetching anything.
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void webPagesOpenByUrl() {
        // In these asserts, false goes with a hidden title bar, and the true passed to the next
        // start goes with a visible one.
        WebEntity entity = new WebEntity("file:///android_asset/html_oral.html", false);
        ComPracticeActivity.start(host, entity);
        Activity practice = open(ComPracticeActivity.class);
        assertEquals(entity.url, loaded(practice));
        assertEquals(View.GONE, practice.findViewById(R.id.rl_web_title_bar).getVisibility());

        ProgressWebViewActivity.start(host, "http://127.0.0.1/views/pages/memberCenter.html", true);
        Activity page = open(ProgressWebViewActivity.class);
        assertEquals("http://127.0.0.1/views/pages/memberCenter.html", loaded(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_web_title_bar).getVisibility());

        // Only the page name and its id query parameter are checked, so the host part of the built
        // URL may vary.
        PageLauncher.startAnswer(host, 9, "test");
        assertTrue(loaded(open(ComPracticeActivity.class)).contains("answerTheQuestion.html?knowledgeId=9"));
        PageLauncher.startBook(host, 3, "test");
        assertTrue(loaded(open(ComPracticeActivity.class)).contains("bookDetail.html?bookId=3"));
        PracticeHistoryActivity.start(host);
        assertTrue(loaded(open(PracticeHistoryActivity.class)).endsWith("/views/pages/practiceHistory.html"));
    }

    @Test
    public void dictionariesSearchTheBooksWords() {
        // Day-word request 12 gives two entries before any search, and searching for "book"
        // narrows them to one.
        EnglishDictionaryActivity.start(host, new ReqDayWord(12));
        EnglishDictionaryActivity english = open(EnglishDictionaryActivity.class);
        assertEquals(2, list(english).getData().size());
        ((EditText) english.findViewById(R.id.et_screens_search)).setText("book");
        english.findViewById(R.id.tv_screens_search).performClick();
        // The search sends a new request, so its reply is awaited before the list is counted
        // again.
        Replies.await();
        assertEquals(1, list(english).getData().size());

        ChineseDictionaryActivity.start(host, new ReqDayWord(12));
        ChineseDictionaryActivity chinese = open(ChineseDictionaryActivity.class);
        ((EditText) chinese.findViewById(R.id.et_screens_search)).setText("风");
        chinese.findViewById(R.id.tv_screens_search).performClick();
        Replies.await();
        assertTrue(list(chinese).getData().isEmpty());
        assertEquals(View.VISIBLE, chinese.findViewById(R.id.tv_screens_empty).getVisibility());
    }

    @Test
    public void unitWordsListTheUnitsWords() {
        // The title set on the request is shown in the screen's title view, and the unit's two
        // words come from the server reply.
        UnitWordsActivity.start(host, new ReqUnitWord(6000).setTitle("Unit 1").setBookId(12).setSubjectId(2));
        UnitWordsActivity activity = open(UnitWordsActivity.class);
        assertEquals("Unit 1", ((TextView) activity.findViewById(R.id.tv_screens_title)).getText().toString());
        assertEquals(2, list(activity).getData().size());
    }

    @Test
    public void readBookPagesThroughTheBook() {
        ReadBookActivity.start(host, 7, 1, 0);
        ReadBookActivity activity = open(ReadBookActivity.class);
        TextView pageNumber = (TextView) activity.findViewById(R.id.tv_read_book_page);
        // The label is position plus one over the page count, so moving to item 1 of 2 changes it
        // to "2/2".
        assertEquals("1/2", pageNumber.getText().toString());
        ((ViewPager) activity.findViewById(R.id.vp_read_book)).setCurrentItem(1);
        assertEquals("2/2", pageNumber.getText().toString());
    }

    @Test
    public void takePhotoShowsTheCamerasPhoto() {
        // With no activity resolving ACTION_IMAGE_CAPTURE, the screen shows only a toast and
        // starts nothing.
        TakePhotoActivity.start(host);
        open(TakePhotoActivity.class);
        assertEquals("没有可用的相机", ShadowToast.getTextOfLatestToast());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Once a capture activity resolves, opening the screen again starts the camera intent.
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        TakePhotoActivity.start(host);
        TakePhotoActivity activity = open(TakePhotoActivity.class);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The photo comes back in the "data" extra, following MediaStore's thumbnail result for
        // ACTION_IMAGE_CAPTURE, and the screen must show the bitmap it received.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        ImageView image = (ImageView) activity.findViewById(R.id.iv_take_photo);
        assertEquals(photo, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void downloadsListFinishedFiles() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "zhlhljqkstu/resource/3/5");
        // The files are created in the directory under external storage that the downloads screen
        // reads.
        dir.mkdirs();
        new FileOutputStream(new File(dir, "lesson.mp4")).close();
        // An empty file ending in .part has to be left out, so only lesson.mp4 is listed.
        new FileOutputStream(new File(dir, "next.mp4.part")).close();
        AlreadyDownActivity.start(host);
        AlreadyDownActivity activity = open(AlreadyDownActivity.class);
        assertEquals(1, list(activity).getData().size());
        assertEquals("lesson.mp4", ((File) list(activity).getData().get(0)).getName());
    }
}
