/*
 * Builds the view for one question together with its answering state, giving callers a single
 * place where QuestionView instances are made.
 */
package com.pelbelor.qiaokao.aphone.common.helper.question;

import android.content.Context;

import com.pelbelor.qiaokao.aphone.common.entity.question.QInfoEntity;
import com.pelbelor.qiaokao.aphone.common.entity.question.QStateEntity;
import com.pelbelor.qiaokao.aphone.common.ui.question.QuestionView;

/**
 * Makes the view of a question in the given state.
 */
public class QuestionViewFactory {

    public static QuestionView create(Context context, QInfoEntity question, QStateEntity state) {
        return new QuestionView(context, question, state);
    }
}
