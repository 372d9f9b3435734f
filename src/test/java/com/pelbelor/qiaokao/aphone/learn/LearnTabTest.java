/*
 * Robolectric tests of LearnFragment hosted in the QKBaseActivity from LearnSupport, with server
 * answers changed per test through TestData.set. setUp resets the shared state, gives App an empty
 * user, adds the tab and waits for its replies; tearDown resets TestData, destroys the host and
 * unregisters the test. Some tests register the test itself on EventBus, so the public @Subscribe
 * methods collect VipRequiredEvent, VideoLeanSkipEntity and RefreshLearnVipEvent into posted.
 * Counting those entries shows how often the app posted each event. The static helpers find
 * fragments by type, rows by their item and views by their exact text.
 */
package com.pelbelor.qiaokao.aphone.learn;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.pelbelor.qiaokao.aphone.App;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.base.QKBaseActivity;
import com.pelbelor.qiaokao.aphone.common.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.learn.dialog.FreeViplDialog;
import com.pelbelor.qiaokao.aphone.learn.dialog.MaterialSelectDialogNew;
import com.pelbelor.qiaokao.aphone.learn.fragment.LearnFragment;
import com.pelbelor.qiaokao.aphone.learn.fragment.LearnMathFragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelbelor.qiaokao.aphone.common.activity.ComPracticeActivity;
import com.pelbelor.qiaokao.aphone.common.activity.ProgressWebViewActivity;
import com.pelbelor.qiaokao.aphone.common.dialog.PointReadSelectDialog;
import com.pelbelor.qiaokao.aphone.common.eventbus.VipRequiredEvent;
import com.pelbelor.qiaokao.aphone.learn.activity.VideoActivity;
import com.pelbelor.qiaokao.aphone.learn.activity.english.EnglishDictionaryActivity;
import com.pelbelor.qiaokao.aphone.learn.dialog.LearnVipDialog;
import com.pelbelor.qiaokao.aphone.learn.entity.KnowledgeEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.VideoLeanSkipEntity;
import com.pelbelor.qiaokao.aphone.learn.event.JumpToNextKnowledgeEvent;
import com.pelbelor.qiaokao.aphone.learn.event.RefreshLearnVipEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Replies;
import server.TestData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LearnTabTest {
    ActivityController<QKBaseActivity> host;
    LearnFragment tab;

    @Before
    public void setUp() {
        LearnSupport.setUp();
        // The user starts with no member-centre info, which freeVipClaim checks before claiming.
        App.upDateUserInfo(new UserEntity());
        host = LearnSupport.host();
        tab = LearnFragment.newInstance();
        // commitNow makes the tab's view exist before the replies it triggered are awaited.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Replies.await();
    }

    /**
     * Filled only while the test is registered, which happens inside individual tests; the default
     * posting mode delivers synchronously, so assertions can follow a post directly.
     */
    final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onVipRequired(VipRequiredEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void onNextLesson(VideoLeanSkipEntity lesson) {
        posted.add(lesson);
    }

    @After
    public void tearDown() {
        // Restores the data changed by TestData.set so that later tests see the defaults.
        TestData.reset();
        host.pause().stop().destroy();
        // Only some tests register, so the check skips unregistering for the rest.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Pages are the tab's child fragments in pager order; every index used here is cast to
     * LearnMathFragment, including the English page at 1.
     */
    LearnMathFragment page(int index) {
        return (LearnMathFragment) tab.getChildFragmentManager().getFragments().get(index);
    }

    /** Clicks a row (or the view with id in it) of the page's list showing item. */
    static void click(View page, int listId, Object item, int id) {
        RecyclerView list = page.findViewById(listId);
        // The item must be in the adapter's data, where it is matched with equals, and its row
        // must be bound. Otherwise no view holder is found.
        int position = ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().indexOf(item);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    /**
     * Scans the page's main list for the first row with that resource_id; gives null if there is
     * none.
     */
    static KnowledgeEntity lesson(View page, int resourceId) {
        RecyclerView list = page.findViewById(R.id.baseRecycleView);
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData()) {
            if (((KnowledgeEntity) o).resource_id == resourceId) {
                return (KnowledgeEntity) o;
            }
        }
        return null;
    }

    Intent started() {
        // getNextStartedActivity consumes the intent, so each call sees only activities started
        // since the previous call, and null means none was started.
        return shadowOf(host.get()).getNextStartedActivity();
    }

    /**
     * Searches only this manager's own fragments, not nested ones, and returns the first instance
     * of the given type.
     */
    static <T> T shown(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * A depth-first search for the first TextView whose text equals the given text exactly.
     */
    static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    TextView grade() {
        return tab.getView().findViewById(R.id.tv_grade);
    }

    /** Subjects from the server become one page each, titled and headed by the first subject's textbook. */
    @Test
    public void subjectsBecomePages() {
        ViewPager pager = tab.getView().findViewById(R.id.viewPager);
        // One page for each of the three subjects; page 1 is the English one.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("英语", pager.getAdapter().getPageTitle(1));
        assertEquals("人教版(七年级)", grade().getText().toString());
        assertTrue(tab.getChildFragmentManager().getFragments().get(0) instanceof LearnMathFragment);
    }

    /** The free VIP claim is sent and later loads no longer offer it; it grants no membership, so a VIP lesson stays gated. */
    @Test
    public void freeVipClaim() {
        FreeViplDialog offer = shown(tab.getChildFragmentManager(), FreeViplDialog.class);
        assertNotNull(offer);
        // No member-centre info exists before the claim.
        assertNull(App.getUserInfo().rspCenterEntity);
        offer.getView().findViewById(R.id.tv_vip_get).performClick();
        Replies.await();

        // After the claim the member centre has been read, but its member list is empty, so the
        // user is still not a member.
        assertTrue(App.getUserInfo().rspCenterEntity.member_info_list.isEmpty());
        // Pausing and resuming reloads the tab; the offer must not come back.
        host.pause().resume();
        Replies.await();
        assertNull(shown(tab.getChildFragmentManager(), FreeViplDialog.class));
        View page = page(0).getView();
        click(page, R.id.baseRecycleView, lesson(page, 1102), R.id.tv_knowledge_item_to_learn);
        Replies.await();
        // No activity is started; the gated lesson shows the VIP dialog on the page instead.
        assertNull(started());
        assertNotNull(shown(page(0).getChildFragmentManager(), LearnVipDialog.class));
    }

    /** Grade, version and book picked in the sheet reach the header, the page and the server. */
    @Test
    public void materialChoiceSubmitted() {
        // The free VIP offer is up at start, so it is dismissed before the header is used.
        shown(tab.getChildFragmentManager(), FreeViplDialog.class).dismiss();
        grade().performClick();
        Replies.await();
        MaterialSelectDialogNew sheet = shown(host.get().getSupportFragmentManager(), MaterialSelectDialogNew.class);
        View root = sheet.getView();
        // Opens the grade tags inside the sheet's flex box.
        root.findViewById(R.id.tv_grade).performClick();
        FlexboxLayout tags = root.findViewById(R.id.flex_box_layout);
        byText(tags, "八年级").performClick();
        byText(tags, "人教版").performClick();
        // Commit stays disabled until a book is picked as well.
        assertFalse(root.findViewById(R.id.btn_commit).isEnabled());
        byText(tags, "八年级上册").performClick();
        Replies.await(); // ButterKnife takes one click per frame
        root.findViewById(R.id.btn_commit).performClick();
        Replies.await();

        assertEquals("人教版(八年级)", grade().getText().toString());
        LearnMathFragment math = (LearnMathFragment) tab.getChildFragmentManager().getFragments().get(0);
        assertNotNull(byText(math.getView(), "三角形的边"));

        // shown again: the pages are rebuilt from the subjects with the stored choice, and no dialog asks again
        host.pause().resume();
        Replies.await();
        math = (LearnMathFragment) tab.getChildFragmentManager().getFragments().get(0);
        assertNotNull(byText(math.getView(), "三角形的边"));
        assertNull(shown(host.get().getSupportFragmentManager(), MaterialSelectDialogNew.class));
    }

    /** A failed free VIP claim (the server answers an error) ends the "领取中" loading dialog and tells why. */
    @Test
    public void failedVipClaimEndsTheLoading() throws Exception {
        // The reward endpoint in learn.json now answers with code 500 and the message set on the
        // next line.
        TestData.set("500", "learn.json", "activity.reward.getreward", "code");
        TestData.set("\"领取失败\"", "learn.json", "activity.reward.getreward", "msg");
        shown(tab.getChildFragmentManager(), FreeViplDialog.class).getView().findViewById(R.id.tv_vip_get).performClick();
        // The loading dialog appears synchronously on the click, before any reply arrives.
        assertNotNull(shown(host.get().getSupportFragmentManager(), zhl.common.base.ProgressDialogFragment.class));
        Replies.await();
        assertNull(shown(host.get().getSupportFragmentManager(), zhl.common.base.ProgressDialogFragment.class));
        // The server's message is what the toast shows.
        assertEquals("领取失败", ShadowToast.getTextOfLatestToast());
    }

    /** A free lesson opens its video and becomes the last studied; a VIP lesson shows the VIP dialog to a non-member. */
    @Test
    public void lessonOpensVideoOrVipDialog() {
        shown(tab.getChildFragmentManager(), FreeViplDialog.class).dismiss();
        View page = page(0).getView();
        click(page, R.id.baseRecycleView, lesson(page, 1101), R.id.tv_knowledge_item_to_learn);
        Intent video = started();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        VideoLeanSkipEntity skip = video.getParcelableExtra("KEY_FIRST");
        assertEquals(1101, skip.knowledge_id);
        assertEquals("http://media.example/learn/1101.mp4", skip.video_ur);

        // The first lesson's replies are awaited before the second click, so the VIP check below
        // is not mixed with them.
        Replies.await();
        click(page, R.id.baseRecycleView, lesson(page, 1102), R.id.tv_knowledge_item_to_learn);
        Replies.await();
        assertNull(started());
        LearnVipDialog vip = shown(page(0).getChildFragmentManager(), LearnVipDialog.class);
        // The dialog's right button opens the member-centre web page.
        vip.getView().findViewById(R.id.tv_right).performClick();
        Intent member = started();
        assertEquals(ProgressWebViewActivity.class.getName(), member.getComponent().getClassName());
        assertTrue(LearnSupport.web(member).url.endsWith("/views/pages/memberCenter.html"));
    }

    /** The tool grid: web tools open with the subject's query, dictionaries open with the book, unreleased ones only tell. */
    @Test
    public void toolsOpenTheirPages() {
        View math = page(0).getView();
        RecyclerView tools = math.findViewById(R.id.recyclerViewTool);
        List data = ((com.chad.library.adapter.base.BaseQuickAdapter) tools.getAdapter()).getData();
        // An id of 0 clicks the whole row; the first tool on the math page opens with the
        // subject's query.
        click(math, R.id.recyclerViewTool, data.get(0), 0);
        Intent web = started();
        assertEquals(ComPracticeActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://web.example/views/pages/oralCalculation.html?grade_id=7&subject_id=1&subject_name=数学", LearnSupport.web(web).url);

        // The third tool is unreleased: it only shows the toast and starts nothing.
        click(math, R.id.recyclerViewTool, data.get(2), 0);
        assertEquals("功能即将上线，敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        View english = page(1).getView();
        tools = english.findViewById(R.id.recyclerViewTool);
        // The second tool on the English page opens the dictionary screen.
        click(english, R.id.recyclerViewTool, ((com.chad.library.adapter.base.BaseQuickAdapter) tools.getAdapter()).getData().get(1), 0);
        assertEquals(EnglishDictionaryActivity.class.getName(), started().getComponent().getClassName());
    }

    /** The next lesson goes to the playing video only when the user may see it; after the last one there is none. */
    @Test
    public void nextLessonRespectsVip() throws Exception {
        EventBus.getDefault().register(this);
        // As a non-member, the lesson after 1101 is 1102, which is VIP-only, so the app posts a
        // VipRequiredEvent and shows the VIP dialog instead of a lesson.
        EventBus.getDefault().post(new JumpToNextKnowledgeEvent(1, 1101));
        Replies.await();
        // Advances the main looper by 300 ms so delayed work has run before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(1, posted.size());
        assertTrue(posted.get(0) instanceof VipRequiredEvent);
        assertNotNull(shown(page(0).getChildFragmentManager(), LearnVipDialog.class));

        // a member: the member centre, read again after the claim, answers the test's own membership
        TestData.set("{\"member_info_list\":[{\"member_type\":20,\"status\":0}]}", "learn.json", "user.center.getcenterinfo", "data");
        // The claim makes the app read the member centre again, now with the membership set above.
        shown(tab.getChildFragmentManager(), FreeViplDialog.class).getView().findViewById(R.id.tv_vip_get).performClick();
        Replies.await();
        posted.clear();
        EventBus.getDefault().post(new JumpToNextKnowledgeEvent(1, 1101));
        // As a member, the lesson after 1101 is posted directly as 1102.
        assertEquals(1102, ((VideoLeanSkipEntity) posted.get(0)).knowledge_id);

        // 1201 is the last entry of the lesson list, so only the toast follows and nothing new is
        // posted.
        EventBus.getDefault().post(new JumpToNextKnowledgeEvent(1, 1201));
        assertEquals("没有更多课程", ShadowToast.getTextOfLatestToast());
        assertEquals(1, posted.size());
    }

    /** English in a RenJiao build: the sheet shows the point-read book (469); another one chosen (483) replaces it. */
    @Test
    public void englishPointReadBook() {
        shown(tab.getChildFragmentManager(), FreeViplDialog.class).dismiss();
        ((ViewPager) tab.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        Replies.await();
        grade().performClick();
        Replies.await();
        View sheet = shown(host.get().getSupportFragmentManager(), MaterialSelectDialogNew.class).getView();
        TextView book = sheet.findViewById(R.id.tv_eng_read_book_version);
        // The sheet opens with the stored point-read book.
        assertEquals("三年级上册", book.getText().toString());

        book.performClick();
        Replies.await();
        // The point-read choice is a child dialog of the sheet, not of the activity.
        PointReadSelectDialog choice = shown(shown(host.get().getSupportFragmentManager(), MaterialSelectDialogNew.class)
                .getChildFragmentManager(), PointReadSelectDialog.class);
        ((android.support.v7.app.AlertDialog) choice.getDialog()).getListView().performItemClick(null, 3, 3);
        // Position 3 is the fourth item; picking it updates the same TextView in the sheet.
        Replies.await();
        assertEquals("四年级下册", book.getText().toString());
    }

    /** The sheet closed while its point-read book is still asked for: the late answer is dropped. */
    @Test
    public void sheetClosedBeforePointReadBookAnswers() {
        shown(tab.getChildFragmentManager(), FreeViplDialog.class).dismiss();
        ((ViewPager) tab.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        Replies.await();
        grade().performClick();
        FragmentManager fm = host.get().getSupportFragmentManager();
        // Runs the pending show so the sheet exists, and its book request is still unanswered,
        // when it is dismissed.
        fm.executePendingTransactions();
        shown(fm, MaterialSelectDialogNew.class).dismiss();
        fm.executePendingTransactions();
        // The book answer arrives only after dismissal; it must neither reopen the sheet nor fail.
        Replies.await();
        assertNull(shown(fm, MaterialSelectDialogNew.class));
    }

    /** A subject whose home info has no catalogue shows the empty view and no "last studied" entry. */
    @Test
    public void homeInfoWithoutCatalog() throws Exception {
        shown(tab.getChildFragmentManager(), FreeViplDialog.class).dismiss();
        // The home info for book 101 now carries a null catalogue.
        TestData.set("null", "learn.json", "learn.home.getlearnhome", "data", "101", "knowledge_info");
        host.pause().resume();
        Replies.await();
        View math = page(0).getView();
        assertNotNull(byText(math, "暂无课程"));
        // The "last studied" entry stays hidden when there is no catalogue.
        assertFalse(math.findViewById(R.id.learn_tv_teaching_material).isShown());
    }

    /** A tool not yet released only tells so, even one with its own screen. */
    @Test
    public void unreleasedToolWithScreenOnlyTells() throws Exception {
        shown(tab.getChildFragmentManager(), FreeViplDialog.class).dismiss();
        // The tool list is replaced by a single tool with status 1, which the app treats as not
        // yet released.
        TestData.set("[{\"id\":27,\"name\":\"每日一词\",\"status\":1}]", "learn.json", "learn.home.getlearnhome", "data", "101", "study_tool_list");
        host.pause().resume();
        Replies.await();
        View math = page(0).getView();
        RecyclerView tools = math.findViewById(R.id.recyclerViewTool);
        click(math, R.id.recyclerViewTool, ((com.chad.library.adapter.base.BaseQuickAdapter) tools.getAdapter()).getData().get(0), 0);
        assertEquals("功能即将上线，敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    /** A stored choice whose version is not under its grade is asked again from the grade. */
    @Test
    public void storedChoiceOutsideItsGradeAskedAgain() throws Exception {
        // The stored subject choice pairs a grade with a version that is not under that grade, and
        // it is flagged as the user's own choice.
        TestData.set("[{\"subject_id\":1,\"subject_name\":\"数学\",\"grade_id\":8,\"grade_name\":\"八年级\",\"version_id\":2,"
                + "\"version_name\":\"北师大版\",\"book_id\":201,\"book_name\":\"七年级上册\",\"if_user_selection\":1}]",
                "learn.json", "learn.subject.getsubjectlist", "data");
        host.pause().resume();
        Replies.await();
        grade().performClick();
        Replies.await();
        View sheet = shown(host.get().getSupportFragmentManager(), MaterialSelectDialogNew.class).getView();
        // The sheet restarts from the grade prompt and hides the book version.
        assertEquals("请选择", ((TextView) sheet.findViewById(R.id.tv_grade)).getText().toString());
        assertFalse(sheet.findViewById(R.id.view_book_version).isShown());
    }

    /** A reload that brings no subjects keeps the pages and their subjects: swiping and the grade still work. */
    @Test
    public void emptyReloadKeepsSubjects() throws Exception {
        shown(tab.getChildFragmentManager(), FreeViplDialog.class).dismiss();
        // The subject list now comes back empty on reload.
        TestData.set("[]", "learn.json", "learn.subject.getsubjectlist", "data");
        host.pause().resume();
        Replies.await();
        ((ViewPager) tab.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        Replies.await();
        // After the swipe the header shows the English page's book, so the earlier subjects were
        // kept.
        assertEquals("PEP人教版(三年级)", grade().getText().toString());
    }

    /** The tab's view made again: each event and each answer is handled once, by the pages shown. */
    @Test
    public void recreatedViewHandlesEachOnce() {
        FragmentManager fm = host.get().getSupportFragmentManager();
        // Detaching and then attaching destroys and recreates the tab's view while keeping the
        // fragment itself.
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        Replies.await();
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new JumpToNextKnowledgeEvent(1, 1101));
        // Exactly one delivery shows that the handler is not registered twice after the view was
        // recreated.
        assertEquals(1, posted.size());

        posted.clear();
        // The claim's answer must also lead to exactly one collected event.
        shown(tab.getChildFragmentManager(), FreeViplDialog.class).getView().findViewById(R.id.tv_vip_get).performClick();
        Replies.await();
        assertEquals(1, posted.size());
    }

    /** A subject page whose view is made again still follows the next-lesson event. */
    @Test
    public void pageViewRecreatedFollowsNextLesson() {
        LearnMathFragment math = page(0);
        FragmentManager fm = tab.getChildFragmentManager();
        // Recreates only the first page's view, inside the tab's child manager.
        fm.beginTransaction().detach(math).commitNow();
        fm.beginTransaction().attach(math).commitNow();
        Replies.await();
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new JumpToNextKnowledgeEvent(1, 1101));
        assertEquals(1, posted.size());
    }

    /**
     * The third collector; it counts the RefreshLearnVipEvent posts that
     * recreatedViewHandlesEachOnce checks.
     */
    @Subscribe
    public void onVipRefresh(RefreshLearnVipEvent event) {
        posted.add(event);
    }
}
