/*
 * Shows an already answered question set as a read-only, swipeable review screen. launch checks
 * the list and passes it and the paper as intent extras. onCreate registers with EventBus, injects
 * views, wires listeners and runs initData, which copies the list, gives each composite question
 * one derived correctness flag, sizes the view cache and installs the adapter. Swipes, "next"
 * events and "go to page" events all go through showQuestion, which updates the page counter,
 * moves the pager only when the pager did not start the change, and calls onShow on an already
 * built view. The adapter builds each QuestionView lazily through the factory and caches it by
 * position for reuse.
 */
package com.pelbelor.qiaokao.aphone.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.entity.question.PaperEntity;
import com.pelbelor.qiaokao.aphone.common.entity.question.QInfoEntity;
import com.pelbelor.qiaokao.aphone.common.entity.question.QSchema;
import com.pelbelor.qiaokao.aphone.common.entity.question.QStateEntity;
import com.pelbelor.qiaokao.aphone.common.entity.question.QUserAnswerEntity;
import com.pelbelor.qiaokao.aphone.common.eventbus.QuestionEvent;
import com.pelbelor.qiaokao.aphone.common.helper.AudioRecordController;
import com.pelbelor.qiaokao.aphone.common.helper.question.QuestionViewFactory;
import com.pelbelor.qiaokao.aphone.common.ui.question.QSubmitView;
import com.pelbelor.qiaokao.aphone.common.ui.question.QViewPager;
import com.pelbelor.qiaokao.aphone.common.ui.question.QuestionView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zhl.common.base.BaseActivity;
import zhl.common.utils.ToastUtil;

/**
 * Description 试题浏览，显示答题结果
 */

public class QuestionResultActivity extends BaseActivity {

    @ViewInject(R.id.tv_back)
    private View backView;
    @ViewInject(R.id.tv_time)
    private TextView timeView;
    @ViewInject(R.id.ll_lookup)
    private View lookupView;
    @ViewInject(R.id.tv_current_page)
    private TextView currentPageView;
    @ViewInject(R.id.tv_total_page)
    private TextView totalPageView;
    @ViewInject(R.id.vp_pager)
    private QViewPager pager;
    @ViewInject(R.id.question_submit_view)
    private QSubmitView submitView;
    @ViewInject(R.id.iv_answer_card)
    private ImageView answerCardView;

    /**
     * Read back from the intent in initData and kept for the screen's lifetime.
     */
    private PaperEntity paperEntity;
    private int currentIndex;
    private QuestionView[] questionViews = null;
    /**
     * Owned copy of the intent list; composite entries get their user answer replaced in initData.
     */
    private List<QInfoEntity> qInfoEntities = new ArrayList<>();
    private QSchema schema = QSchema.Schema_Show_Result;

    /**
     * On a null or empty list only a toast is shown and no screen starts; otherwise both objects
     * travel as serializable extras under the keys initData reads back.
     */
    public static void launch(Context context, List<QInfoEntity> entities, PaperEntity paperEntity) {

        Intent intent = new Intent(context, QuestionResultActivity.class);
        if (entities == null || entities.size() == 0) {
            ToastUtil.show(context, "没有找到题目，请重试");
        } else {
            intent.putExtra("qInfoEntities", (Serializable) entities);
            intent.putExtra("paperEntity", paperEntity);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.question_show_result_activity);

        // Paired with the unregister in onDestroy; without it no QuestionEvent reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
        // Must run before initListeners, since the listeners are set on these injected fields,
        // which are null until then.
        ViewUtils.inject(this);

        initListeners();
        initData();
    }

    public void initListeners() {

        backView.setOnClickListener(this);
        answerCardView.setOnClickListener(this);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Stops playback so audio from the page being left does not keep going on the new
                // one.
                AudioRecordController.getInstance().stop();
                // fromPage is true, so showQuestion does not call setCurrentItem back on the pager
                // that just changed.
                showQuestion(position, true, false);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }

    public void initData() {

        qInfoEntities.addAll((List<QInfoEntity>) getIntent().getSerializableExtra("qInfoEntities"));

        //为组合题生成 userAnswer：有子题答对时取 1，否则取最后一个子题的结果
        for (int i = 0; i < qInfoEntities.size(); i++) {
            // Example: sub-results 0, 1, 0 stop at the 1 and give 1, while 0, 0, 2 run to the end
            // and give 2; the new entity replaces the whole user answer with only if_right set.
            if (qInfoEntities.get(i).classify == 2) {
                // A composite question with no sub-questions keeps its own user answer unchanged.
                if (qInfoEntities.get(i).subQuestionList == null || qInfoEntities.get(i).subQuestionList.isEmpty()) {
                    continue;
                }
                int if_right = 0;
                for (QInfoEntity tmp : qInfoEntities.get(i).subQuestionList) {
                    if_right = tmp.getUserAnswer().if_right;
                    if (if_right == 1) {
                        break;
                    }
                }
                QUserAnswerEntity answerEntity = new QUserAnswerEntity();
                answerEntity.if_right = if_right;
                qInfoEntities.get(i).setUserAnswer(answerEntity);
            }
        }

        paperEntity = (PaperEntity) getIntent().getSerializableExtra("paperEntity");


        // Must exist before setAdapter, because getCount returns this array's length.
        questionViews = new QuestionView[qInfoEntities.size()];

        // Hidden at start; the answer-card button and QUESTION_GO_PAGE toggle it later.
        submitView.setVisibility(View.GONE);

        pager.setAdapter(new ResultPagerAdapter());

        // currentIndex is still 0, so no switch is detected here; the first page's onShow comes
        // from instantiateItem when it builds position 0.
        showQuestion(0, false, false);

    }

    private void showQuestion(int index, boolean fromPage, boolean isAnimation) {

        // Compared before currentIndex is overwritten, so showing the same index again does not
        // call onShow a second time.
        boolean isQuestionSwitched = index != currentIndex;
        currentIndex = index;

        currentPageView.setText((currentIndex + 1) + "");
        totalPageView.setText("/" + qInfoEntities.size());

        if (!fromPage) {
            if (isAnimation) {
                pager.setCurrentItem(index, true);
            } else {
                pager.setCurrentItem(index, false);
            }
        }

        // Views the adapter has not built yet are skipped here; instantiateItem handles the
        // current page itself once it creates it.
        if (questionViews != null && questionViews[index] != null) {
            onQuestionShown(index);
        }

        if (isQuestionSwitched) {
            if (questionViews != null && questionViews[currentIndex] != null) {
                questionViews[currentIndex].onShow();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back: {
                finish();
                break;
            }
            case R.id.iv_answer_card: {
                // The selected state of lookupView records whether the card is open; setData runs
                // each time it opens, so the card reflects the current list.
                if (lookupView.isSelected()) {
                    lookupView.setSelected(false);
                    submitView.setVisibility(View.GONE);
                } else {
                    lookupView.setSelected(true);
                    submitView.setVisibility(View.VISIBLE);
                    submitView.setData(qInfoEntities, schema);
                }
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuestionEvent event) {

        switch (event.action) {
            case QUESTION_NEXT: {
                // Only top-level questions, whose parentId is "-1", move the pager; sub-question
                // "next" events are ignored here.
                if (((QStateEntity) event.payload).parentId.equals("-1")) {
                    if (currentIndex < pager.getAdapter().getCount() - 1) {
                        showQuestion(currentIndex + 1, false, true);
                    } else {
                        // On the last page the action is rewritten and the handler calls itself
                        // again, which ends in finish().
                        event.action = QuestionEvent.QuestionAction.QUESTION_BROWSE_FINISH;
                        onEventMainThread(event);
                    }
                }
                break;
            }
            case QUESTION_GO_PAGE: {
                int index = ((Integer) event.payload).intValue();
                // An index past the last page is ignored, but the card still closes and lookupView
                // is deselected.
                if (index <= pager.getAdapter().getCount() - 1) {
                    showQuestion(index, false, false);
                }
                submitView.setVisibility(View.GONE);
                lookupView.setSelected(false);

                break;
            }
            case QUESTION_BROWSE_FINISH: {
                finish();
                break;
            }
            case QUESTION_SUB_NEXT_DONE: {
                // Lets the current question react once its sub-question flow has moved on.
                onQuestionShown(currentIndex);
                break;
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared audio controller and stops event delivery before the screen goes
        // away.
        AudioRecordController.getInstance().release();
        EventBus.getDefault().unregister(this);
    }

    private void onQuestionShown(int index) {

    }

    /**
     * Has one page per question, with the cached QuestionView itself as the page key.
     */
    private class ResultPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return questionViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in questionViews, so instantiateItem later re-adds
            // the same instance with its state.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            QStateEntity stateEntity = new QStateEntity();
            stateEntity.questionSchema = schema;
            // True only for the final position, e.g. position 4 of 5 questions.
            stateEntity.isLast = position == (qInfoEntities.size() - 1);

            if (questionViews[position] == null) {
                QuestionView questionView = QuestionViewFactory.create(context, qInfoEntities.get(position), stateEntity);
                // Each view receives its question's user answer, including the one initData
                // derived for composite questions.
                questionView.setUserAnswer(qInfoEntities.get(position).getUserAnswer());
                questionViews[position] = questionView;
                // The current page is shown right away here, because showQuestion skipped it while
                // it was still null.
                if (currentIndex == position) {
                    onQuestionShown(position);
                    questionView.onShow();
                }
            }
            container.addView(questionViews[position]);
            return questionViews[position];
        }

    }

}
