package com.velvalix.frame.diandu.evaluate;

import android.content.Context;

import com.velvalix.frame.diandu.bean.EvaluateSentence;

import java.util.List;

/**
 * The evaluation screen as its presenter drives it; getContext() is the screen's Activity.
 */
public interface EvaluateView {
    void setPresenter(EvaluatePresenterContract presenter);

    Context getContext();

    void setControlsEnabled(boolean enabled);

    void updateItem(List<EvaluateSentence> sentences, int pos);

    void onSharePermissionChecked(boolean canShare);
}
