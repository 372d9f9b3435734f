package com.velvalix.frame.diandu.activity;

import com.velvalix.frame.diandu.evaluate.EvaluateActivityHD;

/**
 * Lists the groups of a page for evaluation.
 */
public class EvaluateGroupActivity extends ChooseGroupActivity {
    @Override
    protected Class<?> next() {
        return EvaluateActivityHD.class;
    }
}
