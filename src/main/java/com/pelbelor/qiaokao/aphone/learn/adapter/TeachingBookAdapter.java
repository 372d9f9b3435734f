/*
 * Shows book names as plain TextView rows and highlights the row whose book_id matches
 * selectedBookId. The selection starts from the constructor argument. It moves when a row is
 * tapped or when setSelectedBookId is called, and both redraw the whole list.
 */
package com.pelbelor.qiaokao.aphone.learn.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspTeachingMaterialEntity;

import zhl.common.utils.ToastUtil;

public class TeachingBookAdapter extends BaseQuickAdapter {

    private long selectedBookId;

    /**
     * Parsed once here rather than on every bind.
     */
    private int selectedTextColor = Color.parseColor( "#ff333333" );
    private int normalTextColor = Color.parseColor("#ff666666");

    private int paddingPx;

    public TeachingBookAdapter(int layoutResId, long selectedBookId ){
        super(layoutResId);
        this.selectedBookId = selectedBookId;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindBookItem( helper , (RspTeachingMaterialEntity.BookEntity) item);
    }

    protected void bindBookItem( BaseViewHolder helper , RspTeachingMaterialEntity.BookEntity book ){
        // The row layout's root must itself be a TextView, since the item view is cast to it.
        TextView textView = ( TextView ) helper.itemView;
        textView.setText( book.name );
        if( selectedBookId == book.book_id ){
            textView.setBackgroundColor( Color.WHITE );
            textView.setTextColor( selectedTextColor );
        }else {
            textView.setBackgroundColor( Color.TRANSPARENT );
            textView.setTextColor( normalTextColor );
        }

        // Computed from the first bound view's context and then cached; 0 means not yet computed.
        if( paddingPx == 0 ){
            paddingPx = ToastUtil.dip2px( textView.getContext(), 20);
        }
        textView.setPadding( paddingPx , 0 , paddingPx , 0 );
    }

    @Override
    public void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);

        // The listener registered through the base class runs first; only then does the selection
        // move and the list redraw.
        selectedBookId = ( (RspTeachingMaterialEntity.BookEntity) getData().get( position) ).book_id;
        notifyDataSetChanged();
    }

    public void setSelectedBookId(long selectedBookId) {
        this.selectedBookId = selectedBookId;
        notifyDataSetChanged();
    }
}
