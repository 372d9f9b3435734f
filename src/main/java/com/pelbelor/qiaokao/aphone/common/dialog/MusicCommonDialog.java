/*
 * Bottom dialog that shows a title and a vertical list of MusicDialogItemEntity rows built from a
 * MusicCommonEntity. newInstance puts the entity in the arguments, initViews finds the views and
 * builds the adapter, and onActivityCreated reads the entity back and binds it. Tapping a row
 * sends that item to the ItemClickListener and closes the dialog, and the cancel text only closes
 * it.
 */
package com.pelbelor.qiaokao.aphone.common.dialog;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.adapter.MusicCommonAdapter;
import com.pelbelor.qiaokao.aphone.common.entity.MusicCommonEntity;
import com.pelbelor.qiaokao.aphone.common.entity.MusicDialogItemEntity;

public class MusicCommonDialog extends ButtomDialog implements View.OnClickListener {

    private TextView titleView;
    private TextView cancelView;

    private RecyclerView recyclerView;
    private MusicCommonAdapter adapter;
    private ItemClickListener listener;
    private MusicCommonEntity entity;

    public static MusicCommonDialog newInstance(MusicCommonEntity entity){
        MusicCommonDialog dialog=new MusicCommonDialog();
        Bundle bundle=new Bundle();
        // The key must match the one read in onActivityCreated.
        bundle.putParcelable("KEY_FIRST",entity);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        titleView=view.findViewById(R.id.tv_title);
        cancelView=view.findViewById(R.id.tv_cancel);

        recyclerView=view.findViewById(R.id.recyclerView);

        cancelView.setOnClickListener(this);

        initRecyclerView();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments returns null when the dialog was built without newInstance, which makes
        // this line throw.
        entity= getArguments().getParcelable("KEY_FIRST");

        // Binding here needs initViews to have already set titleView and adapter; otherwise
        // bindData hits null fields.
        bindData(entity);
    }

    private void bindData(MusicCommonEntity entity){

        titleView.setText(entity.title);

        // The checkbox flag and the checked id are applied before setNewData, so the new rows use
        // them when drawn.
        adapter.setShowCheckbox(entity.showChecbox);

        adapter.setCheckId(entity.checkId);

        adapter.setNewData(entity.list);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.tv_cancel:
                dismiss();
                break;
        }

        // The tracker call comes after the switch, so every click is recorded, including the one
        // that dismisses.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initRecyclerView(){

        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter=new MusicCommonAdapter();
        // The lambda's adapter parameter shadows the field and forwards the clicked row to
        // onItemClick.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext()).color(ContextCompat.getColor(getContext(), R.color.list_item_divider))
                .sizeResId(R.dimen.list_item_divider_height).marginResId(R.dimen.activity_horizontal_margin).build());
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position){

        if(listener!=null){
            // The cast assumes every adapter item is a MusicDialogItemEntity, as supplied by
            // entity.list.
            listener.itemClick((MusicDialogItemEntity)adapter.getItem(position));
        }
        // The dialog closes whether or not a listener is set.
        dismiss();

    }

    /**
     * The listener is held only in a field and not in the arguments, so it must be set on the
     * instance before showing.
     */
    public void setItemClickListener(ItemClickListener listener){
        this.listener=listener;
    }

    public interface ItemClickListener{
        void itemClick(MusicDialogItemEntity item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.music_common_dialog;
    }

}
