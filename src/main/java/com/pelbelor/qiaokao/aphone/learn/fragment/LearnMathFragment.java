/*
 * Shows one subject's page: a banner, a material entry and a five-column grid of study tools. Tool
 * clicks are routed to native screens or a web practice page. The parent passes the subject and
 * the free membership flag as arguments, and onActivityCreated reads them back before the steps
 * that use subjectInfo. It then attaches this page's app bar and content layout to the host, which
 * must be a QKBaseActivity. The English reader helper exists only for subject 2 and is released in
 * onDestroyView.
 */
package com.pelbelor.qiaokao.aphone.learn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.activity.ComPracticeActivity;
import com.pelbelor.qiaokao.aphone.common.base.QKBaseActivity;
import com.pelbelor.qiaokao.aphone.common.helper.AnalyticsHelper;
import com.pelbelor.qiaokao.aphone.common.helper.RjReaderHelper;
import com.pelbelor.qiaokao.aphone.common.helper.ToastHelper;
import com.pelbelor.qiaokao.aphone.common.ui.webview.WebEntity;
import com.pelbelor.qiaokao.aphone.learn.adapter.LearnToolAdapter;
import com.pelbelor.qiaokao.aphone.learn.activity.chinese.ChineseDictionaryActivity;
import com.pelbelor.qiaokao.aphone.learn.activity.english.EnglishDictionaryActivity;
import com.pelbelor.qiaokao.aphone.learn.activity.english.ReadBookActivity;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqDayWord;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspLearnSubjectEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspLearnToolEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zhl.common.utils.AppTypeConfig;

/**
 * 各个科目中的具体一个学习内容界面
 */
public class LearnMathFragment extends LearnBaseFragment {

    private RecyclerView toolRecyclerView;
    private LearnToolAdapter toolAdapter;
    private TextView titleView;
    private AppBarLayout appBarLayout;
    /**
     * Created only for subject_id 2; while null, English reading opens ReadBookActivity instead.
     */
    private RjReaderHelper englishHelper;

    public static LearnMathFragment newInstance(RspLearnSubjectEntity subjectInfo, boolean freeVipPopup) {
        LearnMathFragment fragment = new LearnMathFragment();
        Bundle args = new Bundle();
        // KEY_FIRST and KEY_SECOND must match the reads in onActivityCreated.
        args.putParcelable("KEY_FIRST", subjectInfo);
        args.putBoolean("KEY_SECOND", freeVipPopup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only finds views and initializes them here; subject-dependent setup waits until
        // onActivityCreated has read the arguments.
        View mainView = inflater.inflate(R.layout.learn_math_fragment, container, false);
        toolRecyclerView = mainView.findViewById(R.id.recyclerViewTool);
        showVipDialog();
        initViews(mainView);
        appBarLayout = mainView.findViewById(R.id.app_bar_layout);
        return mainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initCommonViews();
        initCommonData();
        initToolRecyclerView();
        // Read before the calls below that use subjectInfo, such as showSubjectBanner and
        // initEnglishReader.
        subjectInfo = getArguments().getParcelable("KEY_FIRST");
        freeVipPopup = getArguments().getBoolean("KEY_SECOND");

        initSubject();
        initBanner();
        showSubjectBanner();
        requestMaterial();
        showTeachingMaterialEntry();

        ((QKBaseActivity) getActivity()).attachAppBar(appBarLayout);
        ((QKBaseActivity) getActivity()).attachContentLayout(contentLayout);
        initEnglishReader();
    }

    private void initEnglishReader() {
        if (subjectInfo.subject_id == 2) {
            englishHelper = new RjReaderHelper((QKBaseActivity) getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        // The reader helper is unregistered before the base teardown runs.
        if (englishHelper!=null){
            englishHelper.unregister();
        }
        super.onDestroyView();
    }

    private void showSubjectBanner() {
        // A single image: the banner_id the parent chose from the subject id.
        List<Integer> images = new ArrayList<>();
        images.add(subjectInfo.banner_id);
        banner.setImages(images);
        banner.start();
    }

    private void initToolRecyclerView() {
        // Five columns with nested scrolling off, so the grid moves with its scrolling parent; the
        // adapter starts empty until renderStudyTools fills it.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        toolRecyclerView.setFocusableInTouchMode(false);
        toolRecyclerView.setNestedScrollingEnabled(false);
        toolRecyclerView.setLayoutManager(layoutManager);
        toolAdapter = new LearnToolAdapter(R.layout.learn_knowledge_tool_item, null);
        toolRecyclerView.setAdapter(toolAdapter);
        toolAdapter.setOnItemClickListener((adapter, view, position) -> onToolClick(adapter, view, position));
    }

    private void onToolClick(BaseQuickAdapter adapter, View view, int position) {
        // Every click is logged before the status check.
        RspLearnToolEntity rspLearnToolEntity = (RspLearnToolEntity) toolAdapter.getItem(position);
        logToolClick(rspLearnToolEntity);
        // For any status other than 3 only the toast shows; no tool opens.
        if (rspLearnToolEntity.status != 3) {
            ToastHelper.show("功能即将上线，敬请期待");
            return;
        }

        // Ids 28, 27 and 24 open native screens with the subject's book_id; other ids need a
        // non-empty target.
        switch (rspLearnToolEntity.id) {
            case 28://英文阅读
                if (englishHelper != null) {
                    englishHelper.loadBookChoices();
                } else {
                    ReadBookActivity.start(getContext(), 0, 0, subjectInfo.book_id);
                }
                break;
            case 27://每日一词
                EnglishDictionaryActivity.start(getContext(), new ReqDayWord(subjectInfo.book_id));
                break;
            case 24:
                ChineseDictionaryActivity.start(getContext(), new ReqDayWord(subjectInfo.book_id));
                break;
            default:
                if (rspLearnToolEntity.status == 3 && !TextUtils.isEmpty(rspLearnToolEntity.target)) {
                    // if_web_title equal to 1 turns the title flag on. The query comes from the
                    // subject: grade_id 7, subject_id 1 and name N turn target t into
                    // t?grade_id=7&subject_id=1&subject_name=N.
                    WebEntity webEntity = new WebEntity(rspLearnToolEntity.target,rspLearnToolEntity.if_web_title==1?true:false);
                    webEntity.url = webEntity.url + "?grade_id=" +subjectInfo.grade_id + "&subject_id=" + subjectInfo.subject_id + "&subject_name=" + subjectInfo.subject_name;
                    // When appType is 3, the server host in the URL is replaced by the SaaS host.
                    if (AppTypeConfig.appType == 3) {
                        webEntity.url = webEntity.url.replace(AppTypeConfig.HOST_SERVER, AppTypeConfig.HOST_SAAS_SERVER);
                    }
                    ComPracticeActivity.start(getContext(), webEntity);
                } else {
                    ToastHelper.show("功能即将上线，敬请期待");
                }
                break;
        }
    }

    private void showTeachingMaterialEntry() {
        // Only subjects 1, 4 and 5 make the entry visible; others keep the visibility set in the
        // layout.
        switch (subjectInfo.subject_id) {
            case 1:
            case 4:
            case 5:
                teachingMaterialView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void logToolClick(RspLearnToolEntity rspLearnToolEntity) {
            // JSON or analytics errors are caught and printed, so the tool still opens.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("subject_id", subjectInfo.subject_id);
                jsonObject.put("subject_name", subjectInfo.subject_name);
                jsonObject.put("item_id", rspLearnToolEntity.id);
                jsonObject.put("item_name", rspLearnToolEntity.name);
                AnalyticsHelper.trackSubjectEvent(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Replaces the whole tool list in the grid each time it is called.
     */
    @Override
    protected void renderStudyTools(List<RspLearnToolEntity> toolList) {
        toolAdapter.setNewData(toolList);
    }

    private void showVipDialog() {
    }
}
