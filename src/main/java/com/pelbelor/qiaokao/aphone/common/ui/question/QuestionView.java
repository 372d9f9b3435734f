/*
 * Builds one scrollable vertical column of text views for a question when constructed, leaving the
 * result line empty until setUserAnswer fills it. A question whose classify is 2 and that has a
 * sub-question list gets a nested view per sub-question, each made by QuestionViewFactory with the
 * parent's schema and this question's id as its parentId; any other question shows the right
 * answer and the analysis. Only a state whose parentId equals "-1" adds the next or finish button.
 */
package com.pelbelor.qiaokao.aphone.common.ui.question;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.entity.question.QInfoEntity;
import com.pelbelor.qiaokao.aphone.common.entity.question.QStateEntity;
import com.pelbelor.qiaokao.aphone.common.entity.question.QUserAnswerEntity;
import com.pelbelor.qiaokao.aphone.common.eventbus.QuestionEvent;
import com.pelbelor.qiaokao.aphone.common.helper.question.QuestionViewFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * One question page: the stem, the user's answer with its result, the right answer and the
 * analysis; a composite question shows its sub-questions below. A question of the paper itself
 * ends with the next button, which posts QUESTION_NEXT with its state.
 */
public class QuestionView extends ScrollView {

    private final QInfoEntity question;
    private final TextView resultView;

    public QuestionView(Context context, QInfoEntity question, final QStateEntity state) {
        super(context);
        this.question = question;
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.question_padding);
        body.setPadding(padding, padding, padding, padding);
        addView(body);

        addText(body, question.content);
        // An empty placeholder directly under the stem that setUserAnswer later fills.
        resultView = addText(body, "");
        if (question.classify == 2 && question.subQuestionList != null) {
            for (QInfoEntity sub : question.subQuestionList) {
                // Each sub-question gets a fresh state holding only the schema and the parent id;
                // every other QStateEntity field keeps its default.
                QStateEntity subState = new QStateEntity();
                subState.questionSchema = state.questionSchema;
                subState.parentId = question.question_id;
                QuestionView subView = QuestionViewFactory.create(context, sub, subState);
                // A sub-view's result line is filled at once from the sub-question's own answer,
                // while this view's line waits for a setUserAnswer call.
                subView.setUserAnswer(sub.getUserAnswer());
                body.addView(subView);
            }
        } else {
            addText(body, getResources().getString(R.string.question_right_answer, question.answer));
            addText(body, question.analysis);
        }
        // Calling equals on the literal keeps a null parentId from throwing and treats it as
        // having no button.
        if ("-1".equals(state.parentId)) {
            // isLast picks the finish label for the last question and the next label otherwise.
            TextView next = addText(body, getResources().getString(state.isLast ? R.string.question_finish : R.string.question_next));
            next.setId(R.id.tv_question_next);
            next.setTextColor(getResources().getColor(R.color.screens_bar));
            next.setPadding(0, padding, 0, padding);
            next.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event carries the same state object the constructor received, so
                    // listeners see its field values as they stand at the moment of the tap.
                    EventBus.getDefault().post(new QuestionEvent(QuestionEvent.QuestionAction.QUESTION_NEXT, state));
                }
            });
        }
    }

    private TextView addText(LinearLayout body, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        body.addView(view);
        return view;
    }

    public void setUserAnswer(QUserAnswerEntity userAnswer) {
        // With no answer the result line shows the unanswered text instead.
        if (userAnswer == null) {
            resultView.setText(R.string.question_unanswered);
            return;
        }
        // if_right 1 maps to right, 0 to wrong, and any other value to half right, matching the
        // colours of the answer sheet.
        int result = userAnswer.if_right == 1 ? R.string.question_right
                : userAnswer.if_right == 0 ? R.string.question_wrong : R.string.question_half_right;
        // A null answer text is shown as empty rather than as the word null, which the string
        // format would print.
        String answer = userAnswer.user_answer == null ? "" : userAnswer.user_answer;
        resultView.setText(getResources().getString(R.string.question_user_answer, answer, getResources().getString(result)));
    }

    /** The page became the current one: it starts from the top. */
    public void onShow() {
        scrollTo(0, 0);
    }
}
