/*
 * Builds an answer-sheet grid of five columns, discarding and recreating every cell on each
 * setData call. Each cell shows its question's 1-based number; only when the schema is
 * Schema_Show_Result and the question has a user answer does its colour depend on if_right,
 * otherwise it takes the none colour. Tapping a cell posts a QuestionEvent with that cell's
 * 0-based index on the default EventBus.
 */
package com.pelbelor.qiaokao.aphone.common.ui.question;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.entity.question.QInfoEntity;
import com.pelbelor.qiaokao.aphone.common.entity.question.QSchema;
import com.pelbelor.qiaokao.aphone.common.entity.question.QUserAnswerEntity;
import com.pelbelor.qiaokao.aphone.common.eventbus.QuestionEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 答题卡: a numbered cell per question, coloured by its result when results are shown; a tap
 * posts QUESTION_GO_PAGE with the question's index.
 */
public class QSubmitView extends GridLayout {

    public QSubmitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(5);
    }

    public void setData(List<QInfoEntity> questions, QSchema schema) {
        // Clearing first keeps repeated calls from appending a second set of cells.
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.question_card_cell);
        for (int i = 0; i < questions.size(); i++) {
            // The listener captures this final copy of i; the index it posts is 0-based while the
            // label shows i + 1.
            final int index = i;
            TextView cell = new TextView(getContext());
            cell.setText(String.valueOf(i + 1));
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.WHITE);
            QUserAnswerEntity answer = questions.get(i).getUserAnswer();
            int color = R.color.question_card_none;
            if (schema == QSchema.Schema_Show_Result && answer != null) {
                // if_right 1 selects the right colour, 0 the wrong colour, and any other value the
                // half colour.
                color = answer.if_right == 1 ? R.color.question_card_right
                        : answer.if_right == 0 ? R.color.question_card_wrong : R.color.question_card_half;
            }
            cell.setBackgroundColor(getResources().getColor(color));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new QuestionEvent(QuestionEvent.QuestionAction.QUESTION_GO_PAGE, index));
                }
            });
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            // Each margin is an eighth of the cell size by integer division, e.g. a 40-pixel cell
            // gets 5 pixels on every side.
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            addView(cell, params);
        }
    }
}
