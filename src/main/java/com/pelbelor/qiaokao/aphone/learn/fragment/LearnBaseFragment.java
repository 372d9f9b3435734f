/*
 * Shows one subject's learning home: a banner and an expandable catalog of knowledge items, where
 * tapping a leaf opens a word list, a web page or a video, depending on the subject. Data comes
 * from LearnHomeViewModel LiveData: a materials load calls requestLearnInfo, and the home-info
 * result is put into KnowledgeAdapter by renderHomeInfo, which also shows or hides the "last
 * studied" entry. subjectInfo must be set before the catalog is built, a request is sent or an
 * event arrives, because all of these read its subject_id and book_id. EventBus handlers react to
 * material changes, VIP refreshes and next-lesson requests, each filtered by subject id. Items
 * with purview 2 are checked with hasMemberPurview, and the VIP dialog opens in place of the
 * lesson when the check fails.
 */
package com.pelbelor.qiaokao.aphone.learn.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.pelbelor.qiaokao.aphone.App;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.assistant.entity.ComDialog;
import com.pelbelor.qiaokao.aphone.common.activity.ComPracticeActivity;
import com.pelbelor.qiaokao.aphone.common.activity.ProgressWebViewActivity;
import com.pelbelor.qiaokao.aphone.common.base.QKBaseFragment;
import com.pelbelor.qiaokao.aphone.common.config.AppConstants;
import com.pelbelor.qiaokao.aphone.common.entity.Resource;
import com.pelbelor.qiaokao.aphone.common.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.common.entity.UserMemberEntity;
import com.pelbelor.qiaokao.aphone.common.eventbus.VipRequiredEvent;
import com.pelbelor.qiaokao.aphone.common.glide.GlideHelper;
import com.pelbelor.qiaokao.aphone.common.helper.AnalyticsHelper;
import com.pelbelor.qiaokao.aphone.common.helper.ToastHelper;
import com.pelbelor.qiaokao.aphone.common.helper.CatalogHelper;
import com.pelbelor.qiaokao.aphone.common.ui.webview.WebEntity;
import com.pelbelor.qiaokao.aphone.learn.adapter.KnowledgeAdapter;
import com.pelbelor.qiaokao.aphone.learn.activity.VideoActivity;
import com.pelbelor.qiaokao.aphone.learn.activity.english.UnitWordsActivity;
import com.pelbelor.qiaokao.aphone.learn.event.ChangeMaterialEvent;
import com.pelbelor.qiaokao.aphone.learn.event.MathMaterialChangeEvent;
import com.pelbelor.qiaokao.aphone.learn.event.JumpToNextKnowledgeEvent;
import com.pelbelor.qiaokao.aphone.learn.event.RefreshLearnVipEvent;
import com.pelbelor.qiaokao.aphone.learn.dialog.ContinueCenterDialog;
import com.pelbelor.qiaokao.aphone.learn.dialog.LearnVipDialog;
import com.pelbelor.qiaokao.aphone.learn.entity.CommonMaterialEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.KnowledgeEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.VideoLeanSkipEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqGetMaterial;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqLearn;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqLearnLog;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqUnitWord;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspLearnEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspLearnHomeInfo;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspLearnSubjectEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspLearnToolEntity;
import com.pelbelor.qiaokao.aphone.learn.viewmodel.LearnHomeViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import zhl.common.utils.AppTypeConfig;

/**
 * Subclasses fill subjectInfo and call initSubject and initBanner. recyclerView and emptyView are
 * inherited fields that this class assigns.
 */
public class LearnBaseFragment extends QKBaseFragment {
    protected TextView teachingMaterialView;
    protected KnowledgeAdapter knowledgeAdapter;
    /**
     * Read with no null check by almost every method here, so it must be non-null before any
     * view-model result or subscribed event arrives.
     */
    protected RspLearnSubjectEntity subjectInfo;
    private LearnHomeViewModel learnViewModel;
    protected Banner banner;
    /**
     * Replaced on each materials load and null until the first one.
     */
    protected ArrayList<CommonMaterialEntity> materialList;
    /**
     * When true, onMaterialsLoaded posts no MathMaterialChangeEvent.
     */
    protected boolean freeVipPopup;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView, so a view made again registers again.
        EventBus.getDefault().register(this);
        initViews();
        // learnViewModel is only assigned inside observeViewModel, so requestLearnInfo,
        // requestMaterial and the next-lesson lookups need this call to have run first.
        observeViewModel();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play is started here and stopped in onStop, so the banner only scrolls while the
        // fragment is started.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    //region 初始化
    protected void findViews(View view) {
        banner = view.findViewById(R.id.banner);
        recyclerView = view.findViewById(R.id.baseRecycleView);
        teachingMaterialView = view.findViewById(R.id.learn_tv_teaching_material);
        // Tapping the material label opens the continue-learning dialog for the currently selected
        // lesson.
        teachingMaterialView.setOnClickListener(v -> onTeachingMaterialClick(v));
    }

    @SensorsDataInstrumented
    private void onTeachingMaterialClick(View view) {
        showLastStudyDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //显示上次学到的课程，可继续学习或学习下一课
    private void showLastStudyDialog() {
        // The selected id comes from the adapter. If that id is not in the current home info's
        // knowledgeList, for example before any home info has loaded, no dialog is shown.
        KnowledgeEntity current = findKnowledgeById(knowledgeAdapter.getSelectedResourceId());
        if (current == null) {
            return;
        }
        KnowledgeEntity next = findNextKnowledge(current.resource_id);
        ComDialog comDialog = new ComDialog();
        // The right button is hidden when there is no next lesson, so the tv_right branch, which
        // uses next, can only be reached when next is non-null.
        boolean hasNext = (next != null);
        comDialog.setTitle("你上次学到").setLeft("继续学习").setRight("学习下一课").setContent(current.content).setShowRightButton(hasNext);
        if (hasNext) {
            comDialog.setSecondContent("下一课:" + next.content);
        }
        ContinueCenterDialog centerDialog = ContinueCenterDialog.newInstance(comDialog);
        centerDialog.setOnViewClickListener((view, dialogFragment) -> {
            if (view.getId() == R.id.tv_left) {
                dialogFragment.dismiss();
                openVideoLesson(current);
            } else if (view.getId() == R.id.tv_right) {
                openVideoLesson(next);
                dialogFragment.dismiss();
            }
        });
        centerDialog.show(getChildFragmentManager());
    }

    /**
     * 科目信息就绪后搭建目录列表
     */
    protected void initSubject() {
        initRecyclerView();
    }

    protected void initRecyclerView() {
        // The adapter starts with no data. renderHomeInfo later fills it with setNewData, and the
        // display mode is chosen from the subject id.
        knowledgeAdapter = new KnowledgeAdapter(null);
        knowledgeAdapter.setDisplayMode(subjectInfo.subject_id);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(knowledgeAdapter);
        //设置item 点击事件
        knowledgeAdapter.setOnItemClickListener((adapter, view, position) -> {
            KnowledgeEntity itemData = (KnowledgeEntity) adapter.getItem(position);
            // Only rows with sub-items expand or collapse. A collapsed type-1 row opens its whole
            // subtree at once without animation. Any other row toggles one level.
            if (itemData.getSubItems() != null && itemData.getSubItems().size() != 0) {
                if (itemData.type == 1 && !itemData.isExpanded()) {
                    // expand and collapse count header views, while the click position does not.
                    // For example, with one header, the item at data position 3 is expanded at
                    // adapter position 4.
                    adapter.expandAll(position + adapter.getHeaderLayoutCount(), false);
                } else {
                    if (itemData.isExpanded()) {
                        adapter.collapse(position + adapter.getHeaderLayoutCount());
                    } else {
                        adapter.expand(position + adapter.getHeaderLayoutCount());
                    }
                }
            }
            // Type-1 rows are rebound after every click, including rows that have no children.
            if (itemData.type == 1) {
                adapter.notifyItemChanged(position);
            }
        });
        knowledgeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            KnowledgeEntity childItemData = (KnowledgeEntity) knowledgeAdapter.getItem(position);
            if (view.getId() == R.id.tv_knowledge_item_to_learn) {
                //先判断是否会员专属，再按科目跳转
                if (childItemData.purview == 2 && !hasMemberPurview(subjectInfo.subject_id)) {
                    showVipDialog();
                } else if (subjectInfo.subject_id == 2) {//英语单词
                    // The word list is keyed by the item's parent_resouce_id, not its own
                    // resource_id, together with the subject's book id.
                    UnitWordsActivity.start(getActivity(), new ReqUnitWord(childItemData.parent_resouce_id).setTitle(childItemData.title).setBookId(subjectInfo.book_id).setSubjectId(subjectInfo.subject_id));
                    AnalyticsHelper.trackUnitWordsClick();
                } else if (subjectInfo.subject_id == 3) { //语文
                    // The page address is the configured web host plus a fixed page path, with the
                    // item's resource_id as the id query parameter.
                    String path = AppTypeConfig.getWebHost() + "/views/pages/chineseAncientPoetryDetail.html?id=" + childItemData.resource_id;
                    WebEntity webCommonEntity = new WebEntity(path);
                    ComPracticeActivity.start(getContext(), webCommonEntity);
                    trackSubjectEntry();
                } else {
                    openVideoLesson(childItemData);
                    trackSubjectEntry();
                }
            }
        });
        // The parent is passed only for layout parameters and the view is not attached.
        // renderHomeInfo hands it to the adapter when the catalog is empty.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_learn_knowledge, (ViewGroup) recyclerView.getParent(), false);
    }

    private void trackSubjectEntry() {
        // Any exception while building or sending the analytics event is caught and printed, so
        // the navigation that has already started is unaffected.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("subject_id", subjectInfo.subject_id);
            jsonObject.put("subject_name", subjectInfo.subject_name);
            AnalyticsHelper.trackSubjectLearn(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    //点击item，播放该视频
    private void openVideoLesson(KnowledgeEntity data) {
        String videoUrl = data.video_url;

        // A null or empty URL only shows a toast. Nothing is selected or logged and no activity
        // starts.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastHelper.show("资源出错");
            return;
        }
        VideoLeanSkipEntity mVideoLearnSkip = new VideoLeanSkipEntity();
        mVideoLearnSkip.knowledge_id = data.resource_id;
        mVideoLearnSkip.video_ur = videoUrl;
        mVideoLearnSkip.title = data.content;
        mVideoLearnSkip.if_has_question = data.if_has_question;
        mVideoLearnSkip.subject_id = subjectInfo.subject_id;
        mVideoLearnSkip.book_id = subjectInfo.book_id;
        mVideoLearnSkip.if_has_question = 1;
        VideoActivity.startFromSkipEntity(getActivity(), mVideoLearnSkip);
        // The selection moves to the opened lesson and the whole list is redrawn. The material
        // label is shown because a last-studied lesson now exists.
        knowledgeAdapter.setSelectedResourceId(data.resource_id);
        knowledgeAdapter.notifyDataSetChanged();
        if (teachingMaterialView.getVisibility() != View.VISIBLE) {
            teachingMaterialView.setVisibility(View.VISIBLE);
        }

        // Each opened video is recorded through the view model with the subject, book and resource
        // ids.
        ReqLearnLog learnLog = new ReqLearnLog(subjectInfo.subject_id, subjectInfo.book_id, data.resource_id);
        learnViewModel.saveLearnLog(learnLog);
    }

    //是否是会员权限
    private boolean hasMemberPurview(int subjectId) {
        // App.getUserInfo() is dereferenced directly, so user info must already be present.
        UserEntity userInfo = App.getUserInfo();
        List<UserMemberEntity.MemberInfo> memberInfoList = null;
        if (userInfo.rspCenterEntity != null) {
            memberInfoList = userInfo.rspCenterEntity.member_info_list;
        }

        // The memberInfo list is a fallback used only when rspCenterEntity gives no list at all.
        // An empty list from rspCenterEntity is kept, and the result is then false.
        if (memberInfoList == null && userInfo.memberInfo != null) {
            memberInfoList = App.getUserInfo().memberInfo.member_info_list;
        }
        if (memberInfoList == null) {
            return false;
        }

        // Any entry whose member_type equals the subject id or 20 and whose status is 0 grants
        // access. For example, with subjectId 1 and entries {1, status 1} and {20, status 0}, the
        // second entry returns true.
        for (UserMemberEntity.MemberInfo info : memberInfoList) {
            if (info.member_type == subjectId || info.member_type == 20) {
                if (info.status == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showVipDialog() {
        LearnVipDialog dialog = LearnVipDialog.newInstance();
        // Whichever view is clicked, the dialog is dismissed and the member-center page opens in
        // the web view activity.
        dialog.setOnViewClickListener((view, dialogFragment) -> {
            dialogFragment.dismiss();
            ProgressWebViewActivity.start(getContext(), AppConstants.resolvePath("views/pages/memberCenter.html"), true);
        });
        dialog.show(getChildFragmentManager());
    }

    protected void initBanner() {
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                loadImageView(context, path, (ImageView) imageView);
            }

            public void loadImageView(Context context, Object path, ImageView imageView) {
                // Banner items are cast to Integer, so any other type of path throws
                // ClassCastException here.
                GlideHelper.with(context).load((Integer) path).i().into(imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                // Each banner page is a RoundedImageView whose corner radius comes from the
                // banner_radius dimension.
                RoundedImageView roundedImageView = new RoundedImageView(context);
                roundedImageView.setCornerRadiusDimen(R.dimen.banner_radius);
                return roundedImageView;
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        banner.setBannerStyle(0);
    }

    private void observeViewModel() {
        // The ViewModel is scoped to this fragment, and the observers stop with its view's lifecycle.
        learnViewModel = ViewModelProviders.of(this).get(LearnHomeViewModel.class);
        // Three streams are observed: request state, home info and the material list. Each stream
        // feeds its own handler below.
        learnViewModel.getResource().observe(getViewLifecycleOwner(), resource -> handleResource(resource));
        learnViewModel.homeInfo.observe(getViewLifecycleOwner(), rspLearnHomeInfo -> handleHomeInfo(rspLearnHomeInfo));
        learnViewModel.materials.observe(getViewLifecycleOwner(), commonMaterialEntities -> onMaterialsLoaded(commonMaterialEntities));
    }

    @Override
    protected void handleResource(Resource resource) {
        // Shows the loading, error or empty state first, then runs the shared completion step.
        showResourceState(resource);
        onRequestComplete();
    }

    private void handleHomeInfo(RspLearnHomeInfo learnHomeInfo) {
        // Loading and pull-to-refresh are ended before rendering, so they stop even if the render
        // step fails.
        hideLoading();
        finishRefresh();
        renderHomeInfo(learnHomeInfo);
    }

    private void onMaterialsLoaded(ArrayList<CommonMaterialEntity> materials) {
        materialList = materials;
        // Fetches the home info again for the current book whenever the material list arrives.
        requestLearnInfo();
        // A materials load always re-requests the home info first. Only after that, and only for
        // subject 1 when the user has not picked a material and freeVipPopup is false, is a
        // MathMaterialChangeEvent posted.
        if (subjectInfo.if_user_selection == RspLearnSubjectEntity.TYPE_USER_SELECTION || subjectInfo.subject_id != 1 || freeVipPopup) {
            return;
        }
        EventBus.getDefault().post(new MathMaterialChangeEvent());
    }

    private void renderHomeInfo(RspLearnHomeInfo learnHomeInfo) {
        finishRefresh();
        //设置会员信息
        knowledgeAdapter.setVipUser(hasMemberPurview(subjectInfo.subject_id));
        // The empty view is shown when knowledge_info is null or its changedCatalog is null or
        // empty. Otherwise the last-studied id is selected, the data is replaced and every node is
        // expanded starting from position 0.
        if (learnHomeInfo.knowledge_info == null || learnHomeInfo.knowledge_info.changedCatalog == null || learnHomeInfo.knowledge_info.changedCatalog.size() == 0) {
            knowledgeAdapter.setEmptyView(emptyView);
        } else {
            knowledgeAdapter.setSelectedResourceId(learnHomeInfo.knowledge_info.last_study_resource_id);
            knowledgeAdapter.setNewData(learnHomeInfo.knowledge_info.changedCatalog);
            knowledgeAdapter.expandAll(0, false);
        }

        // Study tools are passed to an overridable hook, which does nothing here.
        renderStudyTools(learnHomeInfo.study_tool_list);

        // Only subjects 1, 4 and 5 change the material label's visibility. For other subjects it
        // keeps whatever state it had.
        switch (subjectInfo.subject_id) {
            case 1:
            case 4:
            case 5:
                // The label is shown only when a positive last_study_resource_id exists. A value
                // of 0 or missing knowledge_info hides it.
                if (learnHomeInfo.knowledge_info != null && learnHomeInfo.knowledge_info.last_study_resource_id > 0) {
                    // 有上次学习记录时才显示入口
                    if (teachingMaterialView.getVisibility() != View.VISIBLE) {
                        teachingMaterialView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (teachingMaterialView.getVisibility() != View.GONE) {
                        teachingMaterialView.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Returns null until the first materials load.
     */
    public ArrayList<CommonMaterialEntity> getMaterials() {
        return materialList;
    }
    //endregion

    //region 接口请求
    @Override
    protected void loadData() {
        super.loadData();
        // Refreshing re-requests the home info for the current subjectInfo. The result arrives
        // through the homeInfo observer.
        requestLearnInfo();
    }

    /**
     * 获取当前所在科目的学习首页
     */
    protected void requestLearnInfo() {
        ReqLearn reqLearn = new ReqLearn();
        reqLearn.book_id = subjectInfo.book_id;
        reqLearn.subject_id = subjectInfo.subject_id;
        // The view model delivers the answer through homeInfo, which leads to handleHomeInfo and
        // then renderHomeInfo.
        learnViewModel.getLearnHomeInfo(reqLearn);
    }

    protected void requestMaterial() {

        ReqGetMaterial reqGetMaterial = new ReqGetMaterial();
        reqGetMaterial.subject_id = subjectInfo.subject_id;
        // Only the subject id is sent. The list returns through the materials observer, and
        // onMaterialsLoaded then requests the home info.
        learnViewModel.getMaterialList(reqGetMaterial);
    }
    //endregion

    //region eventbus事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeMaterialInfo(ChangeMaterialEvent event) {
        // Every registered fragment receives the event, so events for other subjects are ignored.
        if (event.subjectId != subjectInfo.subject_id) {
            return;
        }
        // Shows loading before reloading. handleHomeInfo hides it when the new home info arrives.
        showLoading();
        requestLearnInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLearnVip(RefreshLearnVipEvent event) {
        // The adapter is null until initRecyclerView runs, so a VIP refresh that arrives earlier
        // only posts the event below.
        if (knowledgeAdapter != null) {
            knowledgeAdapter.setVipUser(hasMemberPurview(subjectInfo.subject_id));
            knowledgeAdapter.notifyDataSetChanged();
        }
        // Subject 1 always posts MathMaterialChangeEvent after a VIP refresh, with no check of
        // freeVipPopup or the user's selection.
        if (subjectInfo.subject_id == 1) {
            EventBus.getDefault().post(new MathMaterialChangeEvent());
        }
    }

    // 点击进入下一个视频
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpToNextKnowledge(JumpToNextKnowledgeEvent event) {
        if (event.subjectId == subjectInfo.subject_id) {
            // The next lesson comes from the flat knowledgeList, which is followed in order after
            // the given resource id.
            playNextKnowledge(findNextKnowledge(event.resourceId));
        }
    }

    private void playNextKnowledge(KnowledgeEntity next) {
        // A null next lesson means the current one was the last or was not found. A toast is shown
        // and nothing else happens.
        if (next == null) {
            ToastHelper.show("没有更多课程");
            return;
        }
        VideoLeanSkipEntity mVideoLearnSkip = new VideoLeanSkipEntity();
        // When membership is missing, VipRequiredEvent is posted at once and the VIP dialog opens
        // 200 ms later on the label view's message queue.
        if (next.purview == 2 && !hasMemberPurview(subjectInfo.subject_id)) { //需要会员没有的话，发出一个空event,进入会员
            EventBus.getDefault().post(new VipRequiredEvent());
            teachingMaterialView.postDelayed(() -> onVipRequired(), 200);
        } else {
            mVideoLearnSkip.knowledge_id = next.resource_id;
            mVideoLearnSkip.video_ur = next.video_url;
            mVideoLearnSkip.title = next.content;
            mVideoLearnSkip.if_has_question = next.if_has_question;
            mVideoLearnSkip.subject_id = subjectInfo.subject_id;
            mVideoLearnSkip.book_id = subjectInfo.book_id;
            mVideoLearnSkip.if_has_question = 1;
            // Unlike openVideoLesson, this posts the lesson on EventBus instead of starting
            // VideoActivity. It still moves the selection and saves the learn log.
            EventBus.getDefault().post(mVideoLearnSkip);
            knowledgeAdapter.setSelectedResourceId(next.resource_id);
            knowledgeAdapter.notifyDataSetChanged();
            ReqLearnLog learnLog = new ReqLearnLog(subjectInfo.subject_id, subjectInfo.book_id, next.resource_id);
            learnViewModel.saveLearnLog(learnLog);
        }
    }

    private void onVipRequired() {
        showVipDialog();
    }
    //endregion

    protected void renderStudyTools(List<RspLearnToolEntity> learnToolEntities) {

    }

    /**
     * Searches the flat knowledgeList of the current home info, not changedCatalog. For ids [5, 8,
     * 9], asking for 8 returns the item with id 9. Asking for 9, an unknown id, or asking with no
     * home info returns null.
     */
    private KnowledgeEntity findNextKnowledge(int resourceId) {
        if (learnViewModel.homeInfo.getValue() != null) {
            RspLearnEntity learnEntity = learnViewModel.homeInfo.getValue().knowledge_info;
            if (learnEntity != null && learnEntity.knowledgeList != null) {
                int lastIndex = learnEntity.knowledgeList.size();
                for (int i = 0; i < lastIndex; i++) {
                    if (learnEntity.knowledgeList.get(i).resource_id == resourceId && i < lastIndex - 1) {
                        return learnEntity.knowledgeList.get(i + 1);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Linear search of the same flat list. The first item with a matching id wins, and null is
     * returned when there is no home info or no match.
     */
    private KnowledgeEntity findKnowledgeById(int resourceId) {
        if (learnViewModel.homeInfo.getValue() != null) {
            RspLearnEntity learnEntity = learnViewModel.homeInfo.getValue().knowledge_info;
            if (learnEntity != null && learnEntity.knowledgeList != null) {
                for (KnowledgeEntity item : learnEntity.knowledgeList) {
                    if (item.resource_id == resourceId) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    private List<com.chad.library.adapter.base.entity.MultiItemEntity> buildSampleCatalog() {
        List<KnowledgeEntity> entities = new ArrayList<>();
        // Builds a fixed tree by nesting children_list lists. Some leaves get purview 2, so they
        // render as members-only.
        KnowledgeEntity entity = new KnowledgeEntity("第1章 集合与函数概念", 1, 1);
        entities.add(entity);
        ArrayList<KnowledgeEntity> l1 = new ArrayList<>();
        entity.children_list = l1;
        KnowledgeEntity l1_1 = new KnowledgeEntity("1.1 集合", 1, 11);
        l1.add(l1_1);
        ArrayList<KnowledgeEntity> l2 = new ArrayList<>();
        l1_1.children_list = l2;
        KnowledgeEntity l1_1_1 = new KnowledgeEntity("集合的含义", 2, 111);
        KnowledgeEntity l1_1_2 = new KnowledgeEntity("元素与集合关系的判断", 2, 112);
        l1_1_2.purview = 2;
        l2.add(l1_1_1);
        l2.add(l1_1_2);
        // 第二层
        KnowledgeEntity l1_2 = new KnowledgeEntity("1.2 有理数", 1, 12);
        l1.add(l1_2);
        ArrayList<KnowledgeEntity> l3 = new ArrayList<>();
        l1_2.children_list = l3;
        KnowledgeEntity l1_2_1 = new KnowledgeEntity("1.2.1 有理数及分类", 1, 121);
        l3.add(l1_2_1);
        ArrayList<KnowledgeEntity> l4 = new ArrayList<>();
        l1_2_1.children_list = l4;
        KnowledgeEntity l1_2_1_1 = new KnowledgeEntity("有理数的含义", 2, 1211);
        l1_2_1_1.purview = 2;
        KnowledgeEntity l1_2_1_2 = new KnowledgeEntity("元素与集合关系的判断", 2, 1212);
        l1_2_1_2.purview = 2;
        l4.add(l1_2_1_1);
        l4.add(l1_2_1_2);

        //1.2.2
        KnowledgeEntity l1_2_2 = new KnowledgeEntity("1.2.2 有理数概念", 1, 122);
        l3.add(l1_2_2);
        ArrayList<KnowledgeEntity> l5 = new ArrayList<>();
        l1_2_2.children_list = l5;
        KnowledgeEntity l1_2_2_1 = new KnowledgeEntity("有理数的分类", 2, 1221);
        l5.add(l1_2_2_1);
        // The finished tree is flattened by CatalogHelper.buildCatalogTree, which is given the ids
        // 111 and false.
        return CatalogHelper.buildCatalogTree(entities, 111, false);
    }

    private List<com.chad.library.adapter.base.entity.MultiItemEntity> buildMockCatalog() {
        // Builds ten top-level type-1 items, each with two type-2 children, by assigning sub-items
        // directly instead of using children_list.
        List<com.chad.library.adapter.base.entity.MultiItemEntity> l_1 = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            KnowledgeEntity firstLevelMultiEntity = new KnowledgeEntity();
            firstLevelMultiEntity.setMyItemType(1);
            firstLevelMultiEntity.content = "第一章 有理数";
            List<KnowledgeEntity> l_child_1 = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                KnowledgeEntity secondLevelMultiEntity = new KnowledgeEntity();
                secondLevelMultiEntity.setMyItemType(2);
                secondLevelMultiEntity.content = "1.1 正数和负数" + j;
                List<KnowledgeEntity> l_child_child_1 = new ArrayList<>();
                for (int k = 0; k < 2; k++) {
                    // For k = 0, four type-4 rows are added directly under the type-2 item. For k
                    // = 1, one type-3 item holding four more type-4 rows is added, so each type-2
                    // item ends up with five children.
                    if (k % 2 == 0) {
                        for (int p = 0; p < 4; p++) {
                            KnowledgeEntity fourthLevelMultiEntity = new KnowledgeEntity();
                            // In each group of four rows, the first hides its top line and the
                            // last hides its bottom line.
                            if (p == 0) {
                                fourthLevelMultiEntity.showTopLine = false;
                            }
                            if (p == 3) {
                                fourthLevelMultiEntity.showBottomLine = false;
                            }
                            fourthLevelMultiEntity.setMyItemType(4);
                            fourthLevelMultiEntity.content = "1.1.1.4 有理数的加法" + p;
                            l_child_child_1.add(fourthLevelMultiEntity);
                        }
                    } else {
                        KnowledgeEntity thirdLevelMultiEntity = new KnowledgeEntity();
                        thirdLevelMultiEntity.setMyItemType(3);
                        thirdLevelMultiEntity.content = "1.1.1 有理数的加法" + k;
                        List<KnowledgeEntity> l_child_child_child_1 = new ArrayList<>();
                        for (int p = 0; p < 4; p++) {
                            KnowledgeEntity fourthLevelMultiEntity = new KnowledgeEntity();
                            if (p == 0) {
                                fourthLevelMultiEntity.showTopLine = false;
                            }
                            if (p == 3) {
                                fourthLevelMultiEntity.showBottomLine = false;
                            }
                            fourthLevelMultiEntity.setMyItemType(4);
                            fourthLevelMultiEntity.content = "1.1.1.4 有理数的加法" + p;
                            l_child_child_child_1.add(fourthLevelMultiEntity);
                        }
                        thirdLevelMultiEntity.setSubItems(l_child_child_child_1);
                        l_child_child_1.add(thirdLevelMultiEntity);
                    }
                }
                secondLevelMultiEntity.setSubItems(l_child_child_1);
                l_child_1.add(secondLevelMultiEntity);
            }
            firstLevelMultiEntity.setSubItems(l_child_1);
            l_1.add(firstLevelMultiEntity);

        }
        return l_1;
    }
}
