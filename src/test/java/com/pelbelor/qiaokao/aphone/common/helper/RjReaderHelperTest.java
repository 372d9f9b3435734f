package com.pelbelor.qiaokao.aphone.common.helper;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.dialog.PointReadSelectDialog;
import com.velvalix.frame.diandu.Books;
import com.velvalix.frame.diandu.PRSDKManager;
import com.velvalix.frame.diandu.activity.PRViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Replies;
import zhl.common.base.BaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RjReaderHelperTest {
    private BaseActivity activity;
    private RjReaderHelper helper;

    @Before
    public void setUp() throws Exception {
        Books.serve();
        activity = Robolectric.setupActivity(BaseActivity.class);
        helper = new RjReaderHelper(activity);
    }

    @After
    public void tearDown() {
        helper.unregister();
        Books.reset();
    }

    private Intent reader() throws Exception {
        final Intent[] started = new Intent[1];
        // A lambda cannot assign a local variable, so the one-slot array carries the intent out.
        // Each poll pops the next started activity until one appears.
        Books.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(PRViewActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private void choose(String choices) throws Exception {
        // The choices are wrapped as the rj_book_choice array; an empty string yields an empty
        // array, meaning no book has been chosen.
        Books.choice("{\"rj_book_choice\":[" + choices + "]}");
        helper.loadBookChoices();
        Replies.await();
    }

    private String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void linkedAccountOpensTheBookFromTheCoverOrWhenBoughtAtTheSavedPage() throws Exception {
        // The saved page index of 2 is ignored until the book is bought. Before purchase the
        // reader opens at 0 with can_read false; after Books.bought it opens at 2 with can_read
        // true, and PRSDKManager records b1 as bought.
        PreferenceHelper.putInt(activity, "PAGE_INDEX", 2);
        helper.loadBookChoices();
        Intent intent = reader();
        // The default values are chosen to fail, so a missing extra cannot pass by accident.
        assertFalse(intent.getBooleanExtra("can_read", true));
        assertEquals(0, intent.getIntExtra(PRViewActivity.EXTRA_POSITION, -1));

        Books.bought();
        helper.loadBookChoices();
        intent = reader();
        assertTrue(intent.getBooleanExtra("can_read", false));
        assertEquals(2, intent.getIntExtra(PRViewActivity.EXTRA_POSITION, -1));
        assertTrue(PRSDKManager.getInstance().hasBuy("b1"));
    }

    @Test
    public void accountNotLinkedGetsThePurchaseDialogWithAFreePreview() throws Exception {
        choose("{\"book_id\":\"b1\"}");
        assertTrue(dialogText().contains("尚未订购"));
        // Until the purchase dialog is answered, nothing has been placed in the activity's content
        // view.
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        // The negative button opens the free preview: a locked reader starting at position 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative).performClick();
        Intent intent = reader();
        assertFalse(intent.getBooleanExtra("can_read", true));
        assertEquals(0, intent.getIntExtra(PRViewActivity.EXTRA_POSITION, -1));
    }

    @Test
    public void deviceLimitShowsItsMessage() throws Exception {
        choose("{\"book_id\":\"b1\",\"rj_uid\":\"rj_full\"}");
        // The device-limit dialog can appear after replies have settled, so it is polled for.
        Books.until(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogText().contains("设备数量上限"));
    }

    @Test
    public void noChoiceOpensTheBookPicker() throws Exception {
        choose("");
        // Idling commits the pending fragment transaction, so the picker appears among the
        // fragments.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        boolean shown = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) shown |= f instanceof PointReadSelectDialog;
        assertTrue(shown);
    }
}
