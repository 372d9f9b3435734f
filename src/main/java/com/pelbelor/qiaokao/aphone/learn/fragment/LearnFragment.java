/*
 * Hosts one pager page per subject and keeps the grade label, tab styling and material choice in
 * step with the selected page. Loading runs as a chain through the view model: loadSubjects feeds
 * onSubjectsLoaded, which requests the reward result. When that result reaches onRewardResult, it
 * builds the pages with showSubjects and may open the free membership dialog, and claiming there
 * ends in onCenterInfoLoaded. The subjects and fragments lists are read by the pager's current
 * index, so entry i of each belongs to the same page.
 */
package com.pelbelor.qiaokao.aphone.learn.fragment;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelbelor.qiaokao.aphone.App;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.assistant.activity.TakePhotoActivity;
import com.pelbelor.qiaokao.aphone.assistant.entity.ComDialog;
import com.pelbelor.qiaokao.aphone.common.adapter.TitleFragmentPagerAdapter;
import com.pelbelor.qiaokao.aphone.common.activity.ProgressWebViewActivity;
import com.pelbelor.qiaokao.aphone.common.base.QKBaseFragment;
import com.pelbelor.qiaokao.aphone.common.config.AppConstants;
import com.pelbelor.qiaokao.aphone.common.entity.Resource;
import com.pelbelor.qiaokao.aphone.common.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.common.helper.AnalyticsHelper;
import com.pelbelor.qiaokao.aphone.common.helper.ToastHelper;
import com.pelbelor.qiaokao.aphone.learn.event.ChangeMaterialEvent;
import com.pelbelor.qiaokao.aphone.learn.event.MathMaterialChangeEvent;
import com.pelbelor.qiaokao.aphone.learn.event.RefreshLearnVipEvent;
import com.pelbelor.qiaokao.aphone.learn.dialog.FreeViplDialog;
import com.pelbelor.qiaokao.aphone.learn.dialog.MaterialSelectDialogNew;
import com.pelbelor.qiaokao.aphone.learn.entity.CommonMaterialEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqGetReward;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqSubmitMaterial;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspLearnEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspLearnSubjectEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspRewardResult;
import com.pelbelor.qiaokao.aphone.learn.viewmodel.LearnViewModel;
import com.pelbelor.qiaokao.aphone.me.entity.RspCenterEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 教材学习
 */
public class LearnFragment extends QKBaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    private LearnViewModel viewModel;

    /**
     * Subjects in page order, read by the pager's current index; set by showSubjects and by
     * onSubjectsLoaded when a non-empty list arrives.
     */
    private List<RspLearnSubjectEntity> subjects;
    /**
     * One LearnMathFragment per subject in the same order; null until showSubjects first runs,
     * which showMaterialDialog checks.
     */
    private List<Fragment> fragments;
    /**
     * Created on the first camera request and reused after that.
     */
    private RxPermissions permissions;
    private Unbinder butterKnifeUnbinder;

    public static LearnFragment newInstance() {
        LearnFragment fragment = new LearnFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout and binds the annotated views; the Unbinder kept here is released in
     * onDestroyView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.learn_fragment, container, false);
        butterKnifeUnbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        // Views are unbound and EventBus is left, so MathMaterialChangeEvent no longer reaches
        // this fragment once its view is gone.
        super.onDestroyView();
        butterKnifeUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers for MathMaterialChangeEvent, which is handled in mathMaterialChange on the
        // main thread; paired with the unregister in onDestroyView, so a view made again
        // registers again.
        EventBus.getDefault().register(this);
        // Observers are attached in initViewModel before loadLearnData starts the request chain
        // whose results they handle.
        registerPageListener();
        initCommonViews();
        initCommonData();
        initViewModel();
        loadLearnData();
    }

    private void buildTestSubjects() {
        List<RspLearnSubjectEntity> subjects = new ArrayList<>();
        RspLearnSubjectEntity subjectEntity1 = new RspLearnSubjectEntity();
        subjectEntity1.subject_id = 1;
        subjectEntity1.subject_name = "数学";

        RspLearnSubjectEntity subjectEntity2 = new RspLearnSubjectEntity();
        subjectEntity2.subject_id = 1;
        subjectEntity2.subject_name = "英语";

        subjects.add(subjectEntity1);
        subjects.add(subjectEntity2);
    }

    private void registerPageListener() {
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 展示科目
     */
    private void showSubjects(List<RspLearnSubjectEntity> subjects, boolean freeVipPopup) {
        // Rebuilds every page on each call; null or empty input returns before anything changes,
        // so the old pages stay. banner_id is picked by subject_id 1 to 5 and left as it was for
        // any other id. For example, subjects with ids 1 and 2 give page 0 learn_math_banner and
        // page 1 learn_english_banner_new.
        if (subjects == null || subjects.size() == 0) return;

        this.subjects = subjects;

        List<String> names = new ArrayList<>();
        fragments = new ArrayList<>();

        for (RspLearnSubjectEntity subject : subjects) {
            names.add(subject.subject_name);
            switch (subject.subject_id) {
                case 1:
                    subject.banner_id = R.drawable.learn_math_banner;
                    break;
                case 2:
                    subject.banner_id = R.drawable.learn_english_banner_new;
                    break;
                case 3:
                    subject.banner_id = R.drawable.learn_chinese_banner;
                    break;
                case 4:
                    subject.banner_id = R.drawable.learn_physics_banner;
                    break;
                case 5:
                    subject.banner_id = R.drawable.learn_chemistry_banner;
                    break;
            }
            // freeVipPopup becomes the child's second argument.
            fragments.add(LearnMathFragment.newInstance(subject, freeVipPopup));
        }

        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(
                getChildFragmentManager(), names, fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // The limit equals the page count, so the pager keeps all subject pages alive instead of
        // recreating distant ones.
        viewPager.setOffscreenPageLimit(fragments.size());

        // onPageSelected(0) is called by hand so the first page gets the same grade text, material
        // check, tab styling and log that a later selection would give.
        RspLearnSubjectEntity subjectEntity = subjects.get(0);
        setGradeText(subjectEntity.version_name, subjectEntity.grade_name);
        onPageSelected(0);
    }

    private void setGradeText(String version_name, String grade_name) {
        // Version first, then grade in parentheses: "A" and "7" give "A(7)"; a null name appears
        // as the text null through string concatenation.
        tvGrade.setText(version_name + "(" + grade_name + ")");
    }

    private void requestCameraPermission() {
        if (permissions == null) permissions = new RxPermissions(this);
        // The runtime camera request's Boolean result goes to onCameraPermissionResult.
        permissions.request(Manifest.permission.CAMERA).subscribe(this::onCameraPermissionResult);
    }

    private void onCameraPermissionResult(Boolean granted) throws Exception {
        // Granted opens the photo-taking screen; refusal shows the denied tip instead.
        if (granted) {
            // 打开拍照页面
            TakePhotoActivity.start(getContext());
        } else {
            showPermissionDeniedTip();
        }
    }

    /**
     * The grade label opens the material dialog and logs the current tab; the member icon opens
     * the member center page in a web view; the camera icon goes through the permission request
     * first.
     */
    @OnClick({R.id.tv_grade, R.id.img_search_by_take_photo, R.id.img_member_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_grade:
                showMaterialDialog();
                logSubjectTabClick();
                break;
            case R.id.img_member_search:
                AnalyticsHelper.trackMemberCenterClick();
                ProgressWebViewActivity.start(getContext(), AppConstants.resolvePath("views/pages/memberCenter.html"), true);
                break;
            case R.id.img_search_by_take_photo:
                requestCameraPermission();
                break;
            default:
                break;
        }
    }

    private void logSubjectTabClick() {
        // Any exception, including a null subjects list before loading, is caught and printed, so
        // analytics never breaks the click.
        try {
            RspLearnSubjectEntity subjectEntity = subjects.get(viewPager.getCurrentItem());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("subject_id", subjectEntity.subject_id);
            jsonObject.put("subject_name", subjectEntity.subject_name);
            AnalyticsHelper.trackGradeClick(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logSubjectShow(RspLearnSubjectEntity subjectEntity) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("subject_id", subjectEntity.subject_id);
            jsonObject.put("subject_name", subjectEntity.subject_name);
            AnalyticsHelper.trackSubjectEvent(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread; opens the material dialog only while the first page is
     * selected and does nothing on other pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mathMaterialChange(MathMaterialChangeEvent event) {
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            showMaterialDialog();
        }
    }

    /**
     * 选择教材
     */
    private void showMaterialDialog() {
        // No dialog when pages are not built yet or the current page has no materials. The cast
        // holds because showSubjects creates every page as a LearnMathFragment. The dialog goes to
        // getFragmentManager, not the child manager.
        if (this.fragments == null) return;
        Fragment fragment = this.fragments.get(viewPager.getCurrentItem());
        ArrayList<CommonMaterialEntity> materials = ((LearnMathFragment) fragment).getMaterials();
        if (materials == null || materials.size() <= 0) {
            return;
        }


        MaterialSelectDialogNew materialDialog = MaterialSelectDialogNew.newInstance(materials, subjects.get(viewPager.getCurrentItem()));
        materialDialog.setItemClickListener((reqSubmitMaterial, dialogFragment) -> onMaterialSubmitted(reqSubmitMaterial, dialogFragment));
        materialDialog.show(getFragmentManager(), "MaterialSelectDialogNew");
    }

    /**
     * The label is updated and the dialog closed first. The current subject is then changed in
     * place and marked as the user's selection, so onPageSelected stops opening the dialog by
     * itself for this page. The event carries only the subject id; the submitted request carries
     * the subject id plus the three chosen ids, without names.
     */
    private void onMaterialSubmitted(ReqSubmitMaterial reqSubmitMaterial, DialogFragment dialogFragment) {
        setGradeText(reqSubmitMaterial.version_name, reqSubmitMaterial.grade_name);
        dialogFragment.dismiss();

        RspLearnSubjectEntity subjectEntity = subjects.get(viewPager.getCurrentItem());

        subjectEntity.grade_id = reqSubmitMaterial.grade_id;
        subjectEntity.grade_name = reqSubmitMaterial.grade_name;
        subjectEntity.version_id = reqSubmitMaterial.version_id;
        subjectEntity.version_name = reqSubmitMaterial.version_name;
        subjectEntity.book_id = reqSubmitMaterial.book_id;
        subjectEntity.book_name = reqSubmitMaterial.book_name;
        subjectEntity.if_user_selection = RspLearnSubjectEntity.TYPE_USER_SELECTION;

        EventBus.getDefault().post(new ChangeMaterialEvent(subjectEntity.subject_id));

        ReqSubmitMaterial req = new ReqSubmitMaterial();
        req.subject_id = subjectEntity.subject_id;
        req.grade_id = reqSubmitMaterial.grade_id;
        req.version_id = reqSubmitMaterial.version_id;
        req.book_id = reqSubmitMaterial.book_id;
        submitMaterial(req);
    }

    /**
     * 模拟生产教材树
     *
     * @return 教材树
     */
    public ArrayList<CommonMaterialEntity> buildMaterialTree() {
        // Builds a fixed three-level tree: 6 grade nodes of type 1, each with 8 version nodes of
        // type 2, each with 5 book nodes of type 3, 294 nodes in all. Ids are sums of loop
        // indices: i=1, j=2, k=3 give ids 8, 14 and 117. The book desc concatenates left to right,
        // so k=3 gives 必修13.
        ArrayList<CommonMaterialEntity> result = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            CommonMaterialEntity material = new CommonMaterialEntity();
            result.add(material);
            material.id = 7 + i;
            material.desc = "7年级" + i;
            material.type = 1;
            ArrayList<CommonMaterialEntity> level2 = new ArrayList<>();
            for (int j = 0; j < 8; j++) {
                material.children = level2;
                CommonMaterialEntity levelMaterial2 = new CommonMaterialEntity();
                level2.add(levelMaterial2);
                levelMaterial2.id = 11 + j + i;
                levelMaterial2.desc = "人教版" + j;
                levelMaterial2.type = 2;
                ArrayList<CommonMaterialEntity> level3 = new ArrayList<>();
                for (int k = 0; k < 5; k++) {
                    levelMaterial2.children = level3;
                    CommonMaterialEntity levelMaterial3 = new CommonMaterialEntity();
                    level3.add(levelMaterial3);
                    levelMaterial3.id = 111 + k + i + j;
                    levelMaterial3.desc = "必修" + 1 + k;
                    levelMaterial3.type = 3;
                }
            }
        }
        return result;
    }

    private void initViewModel() {
        // Every observer is bound to the view lifecycle, so a recreated view gets new observers
        // through onActivityCreated. Each resource state is handled and then ends the loading
        // display.
        viewModel = ViewModelProviders.of(this).get(LearnViewModel.class);
        viewModel.getResourceState().observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
            @Override
            public void onChanged(@Nullable Resource<String> stringResource) {
                handleResource(stringResource);
                finishLoading();
            }
        });

        viewModel.learnData.observe(getViewLifecycleOwner(), new Observer<RspLearnEntity>() {
            @Override
            public void onChanged(@Nullable RspLearnEntity rspLearnEntity) {

            }
        });

        viewModel.rewardResult.observe(getViewLifecycleOwner(), rspRewardResult -> onRewardResult(rspRewardResult));
        viewModel.centerInfo.observe(getViewLifecycleOwner(), rspCenterEntity -> onCenterInfoLoaded(rspCenterEntity));
        // subjects is the first link of the chain that loadLearnData starts; rewardResult and
        // centerInfo follow from it.
        viewModel.subjects.observe(getViewLifecycleOwner(), list -> onSubjectsLoaded(list));
    }

    private void onRewardResult(RspRewardResult result) {
        // Last step of a load: pages are rebuilt from the stored subjects, and if_pop is passed to
        // each page and also decides whether the free membership dialog opens.
        showContentView();
        showSubjects(subjects, result.if_pop);
        if (result.if_pop) {
            showFreeVipDialog();
        }
    }

    private void onCenterInfoLoaded(RspCenterEntity rspCenterEntity) {
        // Closes the loading dialog opened in claimReward and shows the toast. It stores the new
        // center info only when a cached user exists, and posts RefreshLearnVipEvent in every
        // case.
        dismissLoadingDialog();
        ToastHelper.show("领取成功");
        UserEntity userInfo = App.getUserInfo();
        if (userInfo != null) {
            userInfo.rspCenterEntity = rspCenterEntity;
            App.upDateUserInfo(userInfo);
        }

        RefreshLearnVipEvent event = new RefreshLearnVipEvent();
        EventBus.getDefault().post(event);
    }

    private void onSubjectsLoaded(List<RspLearnSubjectEntity> list) {
        // An empty reload keeps the subjects the shown pages were built from.
        if (list != null && list.size() > 0) {
            this.subjects = list;
        }
        // Runs even after an empty list, so the reward request and page rebuild still follow with
        // the previous subjects.
        refreshSubjects();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Each time the fragment becomes visible to the user, the whole chain runs again and the
        // pages are rebuilt.
        loadLearnData();
    }

    /**
     * 刷新科目内容
     */
    private void refreshSubjects() {
        viewModel.loadRewardResult();
    }

    private void claimReward() {
        // The loading dialog opened here is closed by onCenterInfoLoaded; the request uses the
        // fixed value 18.
        showLoadingDialog("领取中");
        viewModel.getReward(new ReqGetReward(18));
    }

    /**
     * 请求当前登录用户的相关数据
     */
    private void loadLearnData() {
        viewModel.loadSubjects();
    }

    /**
     * 提交教材
     *
     * @param reqSubmitMaterial 提交教材请求的数据
     */
    private void submitMaterial(ReqSubmitMaterial reqSubmitMaterial) {
        viewModel.submitMaterial(reqSubmitMaterial);
    }

    /**
     * 学习页新用户免费会员
     */
    private void showFreeVipDialog() {
        FreeViplDialog dialog = FreeViplDialog.newInstance(new ComDialog());
        // Not cancelable, so it closes only through onVipDialogAction; shown in the child fragment
        // manager.
        dialog.setCancelable(false);
        dialog.setOnViewClickListener((view, dialogFragment) -> onVipDialogAction(view, dialogFragment));
        dialog.show(getChildFragmentManager());
    }

    private void onVipDialogAction(View view, DialogFragment dialogFragment) {
        // Only the claim button starts claimReward; any click dismisses the dialog.
        if (view.getId() == R.id.tv_vip_get) {
            claimReward();
        }
        dialogFragment.dismiss();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Runs for swipes, tab taps and the call in showSubjects; a subject without a user
        // selection opens the material dialog at once. Tabs are restyled through the tab layout's
        // first child, the row of tab views. With three tabs and position 1, only the middle title
        // becomes bold at 18sp; the others are normal at 14sp. Tabs without tv_tab_title are
        // skipped.
        RspLearnSubjectEntity subjectEntity = subjects.get(position);
        setGradeText(subjectEntity.version_name, subjectEntity.grade_name);
        if (RspLearnSubjectEntity.TYPE_USER_SELECTION != subjectEntity.if_user_selection) {
            showMaterialDialog();
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tabView = ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(i);
            boolean selected = (i == position);
            TextView textView = tabView.findViewById(R.id.tv_tab_title);
            if (textView != null) {
                if (selected) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView.setTextSize(18);
                } else {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView.setTextSize(14);
                }
            }
        }
        logSubjectShow(subjectEntity);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
