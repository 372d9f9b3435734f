/*
 * Runs a three-level cascading pick (grade, then textbook version, then book series) in one
 * RecyclerView whose adapter data is swapped at each level. The grade list comes in through the
 * fragment arguments and is shown first. Tapping an item stores it as that level's choice, saves
 * the list it was picked from, and loads its children as the next level. The three header tabs
 * return to an earlier level only after that level has a saved list and a choice. Confirm builds a
 * ReqSubmitMaterial from the three choices and hands it to the SubmitListener.
 */
package com.pelbelor.qiaokao.aphone.learn.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.dialog.ButtomDialog;
import com.pelbelor.qiaokao.aphone.common.helper.ToastHelper;
import com.pelbelor.qiaokao.aphone.learn.adapter.CommonMaterialAdapter;
import com.pelbelor.qiaokao.aphone.learn.entity.CommonMaterialEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqSubmitMaterial;

import java.util.ArrayList;
import java.util.List;

public class MaterialSelectDialog extends ButtomDialog implements View.OnClickListener{
    private RecyclerView recyclerView;
    private TextView gradeView, versionView, bookView;
    private CommonMaterialAdapter adapter;
    /**
     * Each list is the adapter data that was showing when that level's item was picked, so its tab
     * can restore it later; each stays null until a pick is made at that level.
     */
    private List<CommonMaterialEntity> gradeList = null, versionList = null, bookList = null;
    /**
     * Current choice per level; picking a different grade clears both lower ones, and picking a
     * different version clears the book.
     */
    private CommonMaterialEntity selectedGrade, selectedVersion, selectedBook;
    private SubmitListener submitListener;

    /**
     * The list is stored under "KEY_FIRST" and read back in onActivityCreated as the top (grade)
     * level.
     */
    public static MaterialSelectDialog newInstance(ArrayList<CommonMaterialEntity> list) {
        MaterialSelectDialog fragment = new MaterialSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("KEY_FIRST", list);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void initViews(View v) {
        recyclerView = v.findViewById(R.id.recycleView);
        gradeView = v.findViewById(R.id.tv_grade);
        versionView = v.findViewById(R.id.tv_version);
        bookView = v.findViewById(R.id.tv_book);
        gradeView.setOnClickListener(this);
        versionView.setOnClickListener(this);
        bookView.setOnClickListener(this);
        v.findViewById(R.id.tv_cancel).setOnClickListener(this);
        v.findViewById(R.id.tv_define).setOnClickListener(this);
        // Must run after recyclerView is looked up above, because initAdapter attaches the layout
        // manager and adapter to it.
        initAdapter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ArrayList<CommonMaterialEntity> list = getArguments().getParcelableArrayList("KEY_FIRST");
        // Layout mode 1 is the grade level; onClick and onMaterialSelected use 2 for versions and
        // 3 for books.
        adapter.setLayoutMode(1);
        adapter.setNewData(list);
    }

    private void initAdapter() {
        adapter = new CommonMaterialAdapter(R.layout.learn_materail_select_dialog_item);
        adapter.setOnItemClickListener((adapter, view, position) -> selectItem(adapter,view,position));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private void selectItem(BaseQuickAdapter adapter, View view, int position) {
        // The tapped entity is read from the data currently in the adapter, and its own type field
        // decides which level it fills.
        CommonMaterialEntity entity = (CommonMaterialEntity) MaterialSelectDialog.this.adapter.getItem(position);
        onMaterialSelected(entity);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_grade:
                // A tab tap does nothing until that level has both a saved list and a choice, so a
                // level the user has not reached cannot be opened. The selected id is set before
                // the new data so the rebuilt list can mark the current choice.
                if (gradeList != null && selectedGrade != null) {
                    adapter.setSelectedId(selectedGrade.id);
                    adapter.setLayoutMode(1);
                    adapter.setNewData(gradeList);
                    highlightSelected(gradeView);
                }
                break;
            case R.id.tv_version:
                if (versionList != null && selectedVersion != null) {
                    adapter.setSelectedId(selectedVersion.id);
                    adapter.setLayoutMode(2);
                    adapter.setNewData(versionList);
                    highlightSelected(versionView);
                }
                break;
            case R.id.tv_book:
                if (bookList != null && selectedBook != null) {
                    adapter.setSelectedId(selectedBook.id);
                    adapter.setLayoutMode(3);
                    adapter.setNewData(bookList);
                    highlightSelected(bookView);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_define:
                submit();
                break;
        }
        // Click tracking is reported for every click, including cancel and confirm.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Checks run grade, version, book; the first missing one shows its toast and nothing is sent.
     */
    private void submit() {
        if (selectedGrade == null) {
            ToastHelper.show("请选择年级信息");
            return;
        }
        if (selectedVersion == null) {
            ToastHelper.show("请选择教材版本");
            return;
        }
        if (selectedBook == null) {
            ToastHelper.show("请选择教材系列");
            return;
        }
        ReqSubmitMaterial submitMaterial = new ReqSubmitMaterial();
        submitMaterial.grade_id = selectedGrade.id;
        submitMaterial.grade_name = selectedGrade.desc;
        submitMaterial.version_id = selectedVersion.id;
        submitMaterial.version_name = selectedVersion.desc;
        submitMaterial.book_id = selectedBook.id;
        submitMaterial.book_name = selectedBook.desc;
        // Without a listener the confirm tap has no effect; the dialog is not dismissed here, and
        // the listener receives it to do so.
        if (submitListener != null) {
            submitListener.onSubmit(submitMaterial, this);
        }
    }

    /**
     * Resets all three tabs to the secondary color, then marks only the given tab blue.
     */
    private void highlightSelected(TextView view){
        //TextColor
        int colorSecond = getContext().getResources().getColor(R.color.textColorSecondary);
        gradeView.setTextColor(colorSecond);
        versionView.setTextColor(colorSecond);
        bookView.setTextColor(colorSecond);
        view.setTextColor(getContext().getResources().getColor(R.color.textColorPrimaryBlue));
    }

    private void onMaterialSelected(CommonMaterialEntity entity){
        // A different grade id invalidates the version and book, which came from the old grade's
        // children. For example, with grade 3 and a version picked, tapping grade 4 nulls both and
        // restores the placeholder labels; tapping grade 3 again keeps them.
        if (entity.type == 1) {     //年级
            if(selectedGrade != null && selectedGrade.id != entity.id) {
                versionView.setText("教材版本");
                bookView.setText("教材系列");
                selectedVersion = null;
                selectedBook = null;
            }
            gradeView.setText(entity.desc);
            // Captured before setNewData below replaces the data, so this is the grade list the
            // user picked from.
            gradeList = adapter.getData();
            selectedGrade = entity;
            //高亮显示下一级
            gradeView.setTextColor(getContext().getResources().getColor(R.color.textColorSecondary));
            versionView.setTextColor(getContext().getResources().getColor(R.color.textColorPrimaryBlue));
            adapter.setLayoutMode(2);
            // The grade's children become the version level, and the blue highlight moves from the
            // grade tab to the version tab.
            adapter.setNewData(entity.children);
        }else if (entity.type == 2) {       //版本
            versionView.setText(entity.desc);
            // Only the book depends on the version, so a different version id clears just the book
            // choice.
            if(selectedVersion != null && selectedVersion.id != entity.id) {
                bookView.setText("教材系列");
                selectedBook = null;
            }
            versionList = adapter.getData();
            selectedVersion = entity;
            //高亮显示下一级
            versionView.setTextColor(getContext().getResources().getColor(R.color.textColorSecondary));
            bookView.setTextColor(getContext().getResources().getColor(R.color.textColorPrimaryBlue));
            adapter.setLayoutMode(3);
            adapter.setNewData(entity.children);
        }else if (entity.type == 3) {       //系列
            // Books are the last level: the book list stays on screen and no further data is
            // loaded. Any other type value is ignored.
            bookView.setText(entity.desc);
            bookList = adapter.getData();
            selectedBook = entity;
        }
    }
    public interface SubmitListener {
        void onSubmit(ReqSubmitMaterial submitMaterial, DialogFragment dialogFragment);
    }

    public void setSubmitListener(SubmitListener listener) {
        this.submitListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.learn_material_select_dialog;
    }
}
