/*
 * Shows edition names as plain TextView rows and highlights the row whose edition_id equals
 * selectedEditionId. The initial selection comes from the constructor and changes only when a row
 * is tapped, because there is no setter.
 */
package com.pelbelor.qiaokao.aphone.learn.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspTeachingMaterialEntity;

import zhl.common.utils.ToastUtil;

public class TeachingEditionAdapter extends BaseQuickAdapter {

    private int selectedTextColor = Color.parseColor( "#ff45b7fd" );
    private int normalTextColor = Color.parseColor( "#ff666666" );

    private long selectedEditionId;

    private int paddingPx;

    public TeachingEditionAdapter(int layoutResId , long selectedEditionId ) {
        super(layoutResId);
        this.selectedEditionId = selectedEditionId;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindEditionItem( helper , (RspTeachingMaterialEntity) item );
    }

    protected void bindEditionItem( BaseViewHolder helper , RspTeachingMaterialEntity editionEntity ){
        // Works only if the row layout's root is a TextView. Background and text colour are both
        // set on every bind, so recycled rows lose any old highlight.
        TextView textView = ( TextView ) helper.itemView;
        textView.setText( editionEntity.edition_name);
        if( selectedEditionId == editionEntity.edition_id){
            textView.setBackgroundColor( Color.WHITE );
            textView.setTextColor( selectedTextColor );
        }else {
            textView.setBackgroundColor( Color.TRANSPARENT );
            textView.setTextColor( normalTextColor );
        }
        // Cached after the first bind; 0 means not yet computed.
        if( paddingPx == 0 ){
            paddingPx = ToastUtil.dip2px( textView.getContext(),  15);
        }
        textView.setPadding( paddingPx , 0 , paddingPx , 0 );
    }

    @Override
    public void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);

        // The selection updates after the base click dispatch, so the registered listener runs
        // while the previous edition is still drawn as selected.
        selectedEditionId = ( ( RspTeachingMaterialEntity ) getData().get( position) ).edition_id;
        notifyDataSetChanged();
    }
}
