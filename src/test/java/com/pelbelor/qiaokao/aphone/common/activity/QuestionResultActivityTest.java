/*
 * Robolectric tests of the question result screen: paging with the next button and the answer
 * card, finishing from the last page, refusing an empty list, and the card colour of a composite
 * question. Questions are built in memory. launch hands its intent to a host activity, and that
 * recorded intent then starts the screen.
 */
package com.pelbelor.qiaokao.aphone.common.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.entity.question.PaperEntity;
import com.pelbelor.qiaokao.aphone.common.entity.question.QInfoEntity;
import com.pelbelor.qiaokao.aphone.common.entity.question.QUserAnswerEntity;
import com.pelbelor.qiaokao.aphone.common.ui.question.QSubmitView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import zhl.common.base.BaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionResultActivityTest {

    /**
     * With sub-questions the question is composite (classify 2) and has no answer of its own, so
     * ifRight is ignored. Otherwise it is single (classify 1), with a user answer carrying
     * ifRight.
     */
    private static QInfoEntity question(String id, int ifRight, QInfoEntity... subs) {
        QInfoEntity q = new QInfoEntity();
        q.question_id = id;
        q.content = "题目" + id;
        q.answer = "A";
        if (subs.length > 0) {
            q.classify = 2;
            q.subQuestionList = Arrays.asList(subs);
        } else {
            q.classify = 1;
            QUserAnswerEntity answer = new QUserAnswerEntity();
            answer.if_right = ifRight;
            q.setUserAnswer(answer);
        }
        return q;
    }

    /**
     * launch only asks the host to start the screen, so the screen is built from the intent the
     * host recorded and then fully set up.
     */
    private QuestionResultActivity open(QInfoEntity... questions) {
        BaseActivity host = Robolectric.setupActivity(BaseActivity.class);
        QuestionResultActivity.launch(host, new ArrayList<>(Arrays.asList(questions)), new PaperEntity());
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<QuestionResultActivity> controller = Robolectric.buildActivity(QuestionResultActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Joins the current-page and total-page texts with nothing between them, so one of the two
     * views must carry the slash for "1/3" to match.
     */
    private static String page(QuestionResultActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_current_page)).getText() + ""
                + ((TextView) activity.findViewById(R.id.tv_total_page)).getText();
    }

    /**
     * Assumes each cell of the answer card has a plain ColorDrawable background.
     */
    private static int cellColor(QSubmitView card, int index) {
        return ((ColorDrawable) card.getChildAt(index).getBackground()).getColor();
    }

    @Test
    public void browsesPagesThroughNextAndTheAnswerCard() {
        QuestionResultActivity activity = open(question("1", 1), question("2", 0), question("3", 1));
        // Three questions, with the first one showing.
        assertEquals("1/3", page(activity));

        activity.findViewById(R.id.tv_question_next).performClick();
        assertEquals("2/3", page(activity));

        // Opening the card gives one cell per question. Tapping the third cell jumps to page 3 and
        // closes the card again.
        activity.findViewById(R.id.iv_answer_card).performClick();
        QSubmitView card = (QSubmitView) activity.findViewById(R.id.question_submit_view);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(3, card.getChildCount());
        card.getChildAt(2).performClick();
        assertEquals("3/3", page(activity));
        assertEquals(View.GONE, card.getVisibility());

        // the last page's button says finish and ends browsing
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.vp_pager);
        // A ViewPager keeps neighbouring pages as children too, so the finish button is found by
        // its text rather than by child index.
        View last = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView next = (TextView) pager.getChildAt(i).findViewById(R.id.tv_question_next);
            if (next.getText().toString().equals(activity.getString(R.string.question_finish))) {
                last = next;
            }
        }
        assertFalse(activity.isFinishing());
        // If no page showed the finish text, last is still null and this line fails the test.
        last.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyListOnlyToasts() {
        // With an empty list no screen is started and only a toast appears, so the application
        // context is enough as the host.
        QuestionResultActivity.launch(RuntimeEnvironment.getApplication(), new ArrayList<QInfoEntity>(), new PaperEntity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("没有找到题目，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void compositeResultIsRightWhenAnySubIsRightElseTheLastSub() {
        // Question 1 has a right sub (1b), so its cell gets the right colour although 1a and 1c
        // are wrong. Question 2 has no right sub, so it takes its last sub's if_right of 2, shown
        // in the half colour.
        QuestionResultActivity activity = open(
                question("1", 0, question("1a", 0), question("1b", 1), question("1c", 0)),
                question("2", 0, question("2a", 0), question("2b", 2)));
        activity.findViewById(R.id.iv_answer_card).performClick();
        QSubmitView card = (QSubmitView) activity.findViewById(R.id.question_submit_view);
        assertEquals(activity.getResources().getColor(R.color.question_card_right), cellColor(card, 0));
        assertEquals(activity.getResources().getColor(R.color.question_card_half), cellColor(card, 1));
    }
}
