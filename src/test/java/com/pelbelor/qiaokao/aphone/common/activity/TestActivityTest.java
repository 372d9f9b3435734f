/*
 * Robolectric tests for TestActivity: each button should start the screen or service it names, and
 * the epub button should leave a saved reading position. Each test sets up a fresh activity and
 * clicks views by id. The shadow activity records the intents started by each click, and the tests
 * then read them back in order.
 */
package com.pelbelor.qiaokao.aphone.common.activity;

import android.content.Intent;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.helper.PreferenceHelper;
import com.pelbelor.qiaokao.aphone.common.service.MusicService;
import com.pelbelor.qiaokao.aphone.common.ui.webview.WebEntity;
import com.pelbelor.qiaokao.aphone.learn.activity.chinese.CnLessonReciteActivity;
import com.pelbelor.qiaokao.aphone.learn.activity.english.ReadBookActivity;
import com.pelbelor.qiaokao.aphone.me.activity.AlreadyDownActivity;
import com.pelbelor.qiaokao.aphone.me.activity.PracticeHistoryActivity;
import com.pelbelor.qiaokao.aphone.music.MusicTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zhl.common.utils.PathHashUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Before
    public void setUp() {
        // The instance is never kept; only the act of constructing it before each test matters
        // here.
        new MusicTestSupport();
    }

    @Test
    public void eachButtonOpensWhatItNames() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        // Each row pairs a view id with the activity class that clicking it must start. Three
        // buttons share ComPracticeActivity, so the class alone cannot tell them apart. Row order
        // matters because the check after the loop reads the intent left by the last row.
        Object[][] buttons = {
                {R.id.btn_img, CnLessonReciteActivity.class},
                {R.id.btn_book_download, AlreadyDownActivity.class},
                {R.id.btn_answer, ComPracticeActivity.class},
                {R.id.btn_practice, PracticeHistoryActivity.class},
                {R.id.btn_diandu_other, ReadBookActivity.class},
                {R.id.btn_book, ComPracticeActivity.class},
                {R.id.btn_oral, ComPracticeActivity.class},
        };
        // Declared outside the loop so that the intent from the last row, btn_oral, is still
        // available for the web-entity check below.
        Intent next = null;
        for (Object[] button : buttons) {
            activity.findViewById((Integer) button[0]).performClick();
            // getNextStartedActivity removes and returns the oldest unread intent. Reading once
            // after each click keeps every intent paired with its own button. If a click starts
            // nothing, next is null and the following line fails with a NullPointerException
            // rather than a clean assertion.
            next = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), next.getComponent().getClassName());
        }
        // This only holds while btn_oral is the final row, since next is whatever that row's click
        // started.
        assertEquals("file:///android_asset/html_oral.html", ((WebEntity) next.getSerializableExtra("webEntity")).url);

        activity.findViewById(R.id.btn_music).performClick();
        // Started services are recorded apart from started activities, so the music button is
        // checked through getNextStartedService.
        assertEquals(MusicService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void epubOpensAtItsSavedPosition() throws Exception {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        activity.findViewById(R.id.btn_epub).performClick();
        // The preference key is the hash of the asset path, so the position is looked up under
        // exactly that path. The stored string must mention the first chapter's file.
        String saved = PreferenceHelper.getString(activity, PathHashUtil.hash("file:///android_asset/sanguo.epub"));
        assertTrue(saved.contains("chapter1.xhtml"));
    }
}
