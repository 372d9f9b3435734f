/*
 * Shows a bottom sheet for picking a subject's grade, textbook version and book series as rows of
 * tag chips in one FlexboxLayout, plus an optional English point-read book row. initSelection
 * prefills the three choices from the RspLearnSubjectEntity argument when its ids are found in the
 * material tree. Otherwise it starts at the grade chips with the lower rows hidden. Each chip
 * click fills one level and shows the next level's chips, and only a book chip enables the commit
 * button. The point-read row is filled by request type 469 through onRequestResult, or by an
 * EventBus UpdateBookEvent. The subscription spans onCreate to onDestroy, and pending requests are
 * cancelled in onDestroyView before the views are unbound.
 */
package com.pelbelor.qiaokao.aphone.learn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelbelor.qiaokao.aphone.App;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.assistant.dialog.StyledBottomSheetDialog;
import com.pelbelor.qiaokao.aphone.common.dialog.PointReadSelectDialog;
import com.pelbelor.qiaokao.aphone.common.entity.RjBookChoiceBean;
import com.pelbelor.qiaokao.aphone.common.entity.RjChoiceEntity;
import com.pelbelor.qiaokao.aphone.common.eventbus.UpdateBookEvent;
import com.pelbelor.qiaokao.aphone.common.helper.BookTextUtil;
import com.pelbelor.qiaokao.aphone.common.helper.SettingUtil;
import com.pelbelor.qiaokao.aphone.common.helper.ToastHelper;
import com.pelbelor.qiaokao.aphone.common.ui.RequestLoadingView;
import com.pelbelor.qiaokao.aphone.learn.entity.CommonMaterialEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqSubmitMaterial;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspLearnSubjectEntity;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestManager;
import zhl.common.request.RequestResult;
import zhl.common.request.RequestTag;
import zhl.common.utils.ToastUtil;

public class MaterialSelectDialogNew extends BottomSheetDialogFragment implements RequestCallback {
    @BindView(R.id.flex_box_layout)
    FlexboxLayout flexBoxLayout;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.view_grade)
    RelativeLayout viewGrade;
    @BindView(R.id.tv_material)
    TextView tvMaterial;
    @BindView(R.id.view_material)
    RelativeLayout viewMaterial;
    @BindView(R.id.tv_book_version)
    TextView tvBookVersion;
    @BindView(R.id.view_book_version)
    RelativeLayout viewBookVersion;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_eng_read_book_version)
    TextView tvEngReadBookVersion;
    @BindView(R.id.view_eng_read_version)
    RelativeLayout viewEngReadVersion;
    @BindView(R.id.rl_loading)
    RequestLoadingView requestLoadingView;
    /**
     * Saved choice read from "KEY_SECOND"; its subject name forms the title and its subject id
     * decides whether the point-read row is used.
     */
    private RspLearnSubjectEntity subjectEntity;
    /**
     * Set only for subject id 2 when App.isRenJiao() is true; otherwise it keeps its default
     * false.
     */
    private boolean engReadEnabled;

    private ArrayList<CommonMaterialEntity> materialList;
    /**
     * These are separate objects created in initSelection; tag clicks overwrite their id, desc and
     * children instead of replacing them. An id of -1 marks a level that was cleared by reopening
     * a higher one.
     */
    private CommonMaterialEntity gradeSelection, versionSelection, bookSelection;
    private ItemClickListener itemClickListener;
    /**
     * Cached in onStart; setPeekHeight looks it up again if it is still null.
     */
    private BottomSheetBehavior<FrameLayout> behavior;
    Unbinder unbinder;

    public static MaterialSelectDialogNew newInstance(ArrayList<CommonMaterialEntity> list, RspLearnSubjectEntity entity) {
        MaterialSelectDialogNew fragment = new MaterialSelectDialogNew();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("KEY_FIRST", list);
        bundle.putParcelable("KEY_SECOND", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so updateRjBookEvent receives events
        // during that whole span.
        EventBus.getDefault().register(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return getContext() == null ? super.onCreateDialog(savedInstanceState) :
                new StyledBottomSheetDialog(getContext(), R.style.TransparentBottomSheetStyle, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.material_select_dialog_layout, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading is shown first; updateEngReadVisibility later hides it unless the point-read
        // request has to run.
        requestLoadingView.setVisibility(View.VISIBLE);
        // Retry reissues only the point-read request, since the material tree comes from the
        // arguments and needs no loading.
        requestLoadingView.setOnRetryListener(this::retryLoad);
        initSelection();
    }

    /**
     * 读取人教教材
     */
    private void retryLoad() {
        loadEngReadVersion();
    }

    private void loadEngReadVersion() {
        // Type 469 must match the check in onRequestResult. requireNonNull throws if the factory yields
        // no request. Tagged with this dialog so onDestroyView cancels it.
        RequestTag tag = Objects.requireNonNull(RequestFactory.create(469, 2));
        tag.setTag(this);
        RequestManager.execute(tag, this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRjBookEvent(UpdateBookEvent event) {
        // Uses the same grade-plus-volume text format as onRequestResult, so both sources render
        // the row alike.
        tvEngReadBookVersion.setText(BookTextUtil.getGradeText(event.gradeId) + BookTextUtil.getVolumeText(event.volume));
    }

    /**
     * 初始化教材版本
     */
    private void initSelection() {
        // Without a subject entity the method returns before setting the title, any chips or the
        // loading state.
        subjectEntity = getArguments().getParcelable("KEY_SECOND");
        materialList = getArguments().getParcelableArrayList("KEY_FIRST");

        if (subjectEntity == null) return;
        tvTitle.setText("选择" + subjectEntity.subject_name + "教材");

        //有效性检查
        if (isSelectionValid()) {
            gradeSelection = new CommonMaterialEntity(subjectEntity.grade_id, subjectEntity.grade_name);
            versionSelection = new CommonMaterialEntity(subjectEntity.version_id, subjectEntity.version_name);
            bookSelection = new CommonMaterialEntity(subjectEntity.book_id, subjectEntity.book_name);
            // The label lets the inner loop leave both loops at once. For example, with grade_id 3
            // and version_id 7, grade 3's children are copied, version 7 is found among them, its
            // children are copied, and the search ends.
            exit:
            for (CommonMaterialEntity gradeEntity : materialList) {
                if (gradeEntity.id == subjectEntity.grade_id) {
                    gradeSelection.children = gradeEntity.children;
                    for (CommonMaterialEntity versionEntity : gradeEntity.children) {
                        if (versionEntity.id == subjectEntity.version_id) {
                            versionSelection.children = versionEntity.children;
                            break exit;
                        }
                    }
                    // Only the first matching grade is searched; isSelectionValid has found the
                    // version under it.
                    break;
                }
            }
            tvGrade.setText(subjectEntity.grade_name);
            tvMaterial.setText(subjectEntity.version_name);
            tvBookVersion.setText(subjectEntity.book_name);
            updateEngReadVisibility(subjectEntity);
        } else {
            // No valid saved choice: the grade label shows a placeholder, the version and book
            // rows are hidden, and the grade chips are shown at once.
            tvGrade.setText("请选择");
            viewMaterial.setVisibility(View.GONE);
            viewBookVersion.setVisibility(View.GONE);

            gradeSelection = new CommonMaterialEntity();
            versionSelection = new CommonMaterialEntity();
            bookSelection = new CommonMaterialEntity();
            disableCommit();
            updateEngReadVisibility(subjectEntity);

            showGradeTags(materialList);
            viewMaterial.setVisibility(View.GONE);
            // -1 marks the lower levels as cleared, so no version or book chip is drawn as
            // selected.
            versionSelection.id = -1;
            viewBookVersion.setVisibility(View.GONE);
            bookSelection.id = -1;
            disableCommit();
        }
    }

    /**
     * All three ids must be positive and the tree present. Each id is searched only under its
     * matching parent, as initSelection reads them.
     */
    private boolean isSelectionValid() {
        // Non-positive ids or a missing tree fail before any search. Each flag needs its whole
        // path to match, so a book id found under another version, or a version found under
        // another grade, does not count.
        if (subjectEntity.grade_id <= 0 || subjectEntity.version_id <= 0 || subjectEntity.book_id <= 0
                || materialList == null) {
            return false;
        }
        boolean gradeValid = false, versionValid = false, bookValid = false;
        for (CommonMaterialEntity gradeEntity : materialList) {
            if (subjectEntity.grade_id == gradeEntity.id) {
                gradeValid = true;
            }
            for (CommonMaterialEntity versionEntity : gradeEntity.children) {
                if (subjectEntity.grade_id == gradeEntity.id && subjectEntity.version_id == versionEntity.id) {
                    versionValid = true;
                }
                for (CommonMaterialEntity bookEntity : versionEntity.children) {
                    if (subjectEntity.grade_id == gradeEntity.id && subjectEntity.version_id == versionEntity.id
                            && subjectEntity.book_id == bookEntity.id) {
                        bookValid = true;
                    }
                }
            }
        }
        return gradeValid && versionValid && bookValid;
    }

    private void updateEngReadVisibility(RspLearnSubjectEntity engReadEntity) {
        // The point-read row is used only for subject id 2 when App.isRenJiao() is true; for any
        // other subject the loading view is hidden and the row keeps its layout default.
        if (engReadEntity.subject_id == 2 && App.isRenJiao()) {
            engReadEnabled = SettingUtil.isEngReadEnabled();
            if (engReadEnabled) {
                viewEngReadVersion.setVisibility(View.VISIBLE);
                // Loading stays visible until onRequestResult hides it or shows an error.
                requestLoadingView.showLoading();
                loadEngReadVersion();
            } else {
                viewEngReadVersion.setVisibility(View.GONE);
                requestLoadingView.hideLoading();
            }
        } else { //其他情况不读取人教教材
            requestLoadingView.hideLoading();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        FrameLayout bottomSheet = ((BottomSheetDialog) getDialog()).getDelegate()
                .findViewById(R.id.design_bottom_sheet);
        if (null != bottomSheet) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // The sheet height is set to two thirds of the screen height. For example, a 1920 px
            // screen gives 1280 px; the same 1920 is used when getScreenHeight cannot read the
            // display.
            layoutParams.height = getScreenHeight() * 2 / 3;
            behavior = BottomSheetBehavior.from(bottomSheet);
            // Starting expanded shows the whole two-thirds height at once instead of a peek
            // height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A point-read book answer still on its way would find the views released below.
        RequestManager.cancelAll(this);
        // Runs after the requests are cancelled, so a late answer cannot reach released views.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_grade, R.id.tv_material, R.id.tv_book_version, R.id.tv_eng_read_book_version,
            R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reopening the grade level hides the version and book rows and marks both ids -1.
            // Their names are kept. Commit is disabled until a book chip is tapped again.
            case R.id.tv_grade:
                showGradeTags(materialList);
                viewMaterial.setVisibility(View.GONE);
                versionSelection.id = -1;
                viewBookVersion.setVisibility(View.GONE);
                bookSelection.id = -1;
                disableCommit();
                break;
            case R.id.tv_material:
                // Reopening the version level clears only the book. It lists the children stored
                // on the grade choice by the prefill or by the last grade chip click.
                viewBookVersion.setVisibility(View.GONE);
                bookSelection.id = -1;
                showVersionTags(gradeSelection.children);
                disableCommit();
                break;
            case R.id.tv_book_version:
                // The book id is kept, so the current book chip shows as selected, but commit
                // stays disabled until a book chip is tapped, even the same one.
                disableCommit();
                showBookTags(versionSelection.children);
                break;
            case R.id.tv_eng_read_book_version:
                // Shown through the child fragment manager, so that dialog is tied to this
                // fragment.
                PointReadSelectDialog.newInstance().showDialog(getChildFragmentManager());
                break;
            case R.id.btn_commit:
                submit();
                break;
        }
    }

    /**
     * Returns the display height in pixels, or 1920 when there is no context or no WindowManager.
     */
    private int getScreenHeight() {
        if (getContext() != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            if (wm != null) {
                wm.getDefaultDisplay().getSize(point);
                return point.y;
            }
        }
        return 1920;
    }

    private void setPeekHeight(int height) {
        if (behavior == null) {
            FrameLayout bottomSheet = ((BottomSheetDialog) getDialog()).getDelegate()
                    .findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                behavior = BottomSheetBehavior.from(bottomSheet);
            }
        }
        if (behavior != null) {
            behavior.setPeekHeight(height);
        }
    }

    /**
     * The selections are checked for null only; commit, which calls this, is enabled only by a
     * book chip click in onTagClicked.
     */
    private void submit() {
        if (gradeSelection == null) {
            ToastHelper.show("请选择年级信息");
            return;
        }
        if (versionSelection == null) {
            ToastHelper.show("请选择教材版本");
            return;
        }
        if (bookSelection == null) {
            ToastHelper.show("请选择教材系列");
            return;
        }
        ReqSubmitMaterial submitMaterial = new ReqSubmitMaterial();
        submitMaterial.grade_id = gradeSelection.id;
        submitMaterial.grade_name = gradeSelection.desc;
        submitMaterial.version_id = versionSelection.id;
        submitMaterial.version_name = versionSelection.desc;
        submitMaterial.book_id = bookSelection.id;
        submitMaterial.book_name = bookSelection.desc;
        if (itemClickListener != null) {
            // The request and this dialog go to the listener; the dialog does not dismiss itself.
            itemClickListener.onItemClick(submitMaterial, this);
        }
    }

    /**
     * Each show*Tags method rebuilds the chips from scratch and marks the chip whose id equals
     * that level's current choice. The level number passed to createTagView tells the chip's click
     * which level it fills.
     */
    private void showGradeTags(ArrayList<CommonMaterialEntity> list) {
        if (flexBoxLayout.getVisibility() != View.VISIBLE) {
            flexBoxLayout.setVisibility(View.VISIBLE);
        }
        flexBoxLayout.removeAllViews();
        for (CommonMaterialEntity mEntity : list) {
            boolean isSelected = gradeSelection != null && gradeSelection.id == mEntity.id;
            TextView tvTag = createTagView(mEntity, isSelected, 1);
            flexBoxLayout.addView(tvTag);
        }
    }

    private void showVersionTags(ArrayList<CommonMaterialEntity> list) {
        if (flexBoxLayout.getVisibility() != View.VISIBLE) {
            flexBoxLayout.setVisibility(View.VISIBLE);
        }
        flexBoxLayout.removeAllViews();
        for (CommonMaterialEntity mEntity : list) {
            boolean isSelected = versionSelection != null && versionSelection.id == mEntity.id;
            TextView tvTag = createTagView(mEntity, isSelected, 2);
            flexBoxLayout.addView(tvTag);
        }
    }

    private void showBookTags(ArrayList<CommonMaterialEntity> list) {
        if (flexBoxLayout.getVisibility() != View.VISIBLE) {
            flexBoxLayout.setVisibility(View.VISIBLE);
        }
        flexBoxLayout.removeAllViews();
        for (CommonMaterialEntity mEntity : list) {
            boolean isSelected = bookSelection != null && bookSelection.id == mEntity.id;
            TextView tvTag = createTagView(mEntity, isSelected, 3);
            flexBoxLayout.addView(tvTag);
        }
    }

    private TextView createTagView(CommonMaterialEntity mEntity, boolean isSelected, int type) {
        TextView newView = new TextView(getContext());
        // Chips are 30 dp tall, at least 90 dp wide, with 16 dp side padding and 14 sp text; the
        // selected chip gets the selected shape and white text.
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                ToastUtil.dp2px(getContext(), 30));
        newView.setLayoutParams(lp);
        newView.setMinWidth(ToastUtil.dp2px(getContext(), 90));
        int padding = ToastUtil.dp2px(getContext(), 16);
        newView.setPadding(padding, 0, padding, 0);
        newView.setGravity(Gravity.CENTER);
        if (isSelected) {
            newView.setBackgroundResource(R.drawable.material_item_slected_shape);
            newView.setTextColor(Color.WHITE);
        } else {
            newView.setBackgroundResource(R.drawable.material_item_nomal_shape);
            newView.setTextColor(getContext().getResources().getColor(R.color.textColorGray));
        }
        newView.setTextSize(14);
        newView.setTag(mEntity);
        // The lambda captures the level and entity, so the click handler needs neither the view's
        // tag nor a lookup.
        newView.setOnClickListener(view ->
                onTagClicked(type, mEntity, view));
        newView.setText(mEntity.desc);

        return newView;
    }

    @SensorsDataInstrumented
    private void onTagClicked(int type, CommonMaterialEntity mEntity, View view) {
        // A grade click fills the grade choice in place and copies its children for the version
        // tab. It then shows the version row with a placeholder and that grade's version chips.
        // The book row's visibility is left as it was, and commit is disabled.
        if (type == 1) { //年级
            viewMaterial.setVisibility(View.VISIBLE);
            tvMaterial.setText("请选择");
            tvGrade.setText(mEntity.desc);
            if (gradeSelection == null) {
                gradeSelection = new CommonMaterialEntity(mEntity.id, mEntity.desc);
            } else {
                gradeSelection.id = mEntity.id;
                gradeSelection.desc = mEntity.desc;
            }
            gradeSelection.children = mEntity.children;
            showVersionTags(mEntity.children);
            disableCommit();
        } else if (type == 2) {//版本
            // A version click fills the version choice, shows the book row with a placeholder and
            // lists that version's book chips.
            tvMaterial.setText(mEntity.desc);
            if (versionSelection == null) {
                versionSelection = new CommonMaterialEntity(mEntity.id, mEntity.desc);
            } else {
                versionSelection.id = mEntity.id;
                versionSelection.desc = mEntity.desc;
            }
            versionSelection.children = mEntity.children;

            viewMaterial.setVisibility(View.VISIBLE);
            viewBookVersion.setVisibility(View.VISIBLE);
            tvBookVersion.setText("请选择");
            disableCommit();
            showBookTags(mEntity.children);
        } else if (type == 3) {//书籍
            // A book click completes the choice: the chips are hidden and commit is enabled. This
            // is the only place in this code that enables it.
            tvBookVersion.setText(mEntity.desc);
            if (bookSelection == null) {
                bookSelection = new CommonMaterialEntity(mEntity.id, mEntity.desc);
            } else {
                bookSelection.id = mEntity.id;
                bookSelection.desc = mEntity.desc;
            }
            flexBoxLayout.setVisibility(View.GONE);
            if (!btnCommit.isEnabled()) {
                btnCommit.setEnabled(true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void disableCommit() {
        if (btnCommit.isEnabled()) {
            btnCommit.setEnabled(false);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(ReqSubmitMaterial submitMaterial, DialogFragment dialogFragment);
    }

    @Override
    public void onRequestResult(RequestTag requestTag, RequestResult requestResult) {
        // A successful result of another type is ignored. For type 469, a null or empty choice
        // list shows a placeholder. Otherwise the first entry's grade and volume are shown and
        // loading is hidden.
        if (requestResult.isSuccess()) {
            if (requestTag.getType() == 469) {
                RjChoiceEntity rjChoiceEntity = (RjChoiceEntity) requestResult.getData();
                if (rjChoiceEntity == null || rjChoiceEntity.rj_book_choice == null ||
                        rjChoiceEntity.rj_book_choice.size() <= 0) {
                    tvEngReadBookVersion.setText("请选择");
                } else {
                    RjBookChoiceBean rjBookChoiceBean = rjChoiceEntity.rj_book_choice.get(0);
                    tvEngReadBookVersion.setText(BookTextUtil.getGradeText(rjBookChoiceBean.grade_id)
                            + BookTextUtil.getVolumeText(rjBookChoiceBean.volume));
                }
                requestLoadingView.hideLoading();
            }
        } else {
            // On failure the error shows the result's message; the retry listener then reissues
            // the request.
            requestLoadingView.showError(requestResult.getMessage());
        }
    }

    @Override
    public void onRequestMessage(RequestTag requestTag, String s) {
        requestLoadingView.showError(s);
    }
}
