/*
 * Shows tool tiles, each with a name, an icon loaded from img_url through ImageLoaderUtil, and a
 * status badge; every item must be a RspLearnToolEntity.
 */
package com.pelbelor.qiaokao.aphone.learn.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.helper.ImageLoaderUtil;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspLearnToolEntity;

import java.util.List;

public class LearnToolAdapter extends BaseQuickAdapter {


    public LearnToolAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindToolItem(helper , (RspLearnToolEntity) item );
    }

    protected void bindToolItem( BaseViewHolder helper , RspLearnToolEntity entity ){
        TextView tvState = helper.getView(R.id.tv_tool_state);
        // Statuses 2 and 1 show one of two badge texts, and status 3 hides the badge. The first
        // two cases set the badge visible again because a recycled tile may have had it hidden.
        if( entity.status == 2 ){   // 开发中  "开发中" or "即将上线"  or nothing
            tvState.setText( "开发中");
            tvState.setVisibility( View.VISIBLE);
        }else if( entity.status == 1){
            tvState.setText( "即将上线");
            tvState.setVisibility( View.VISIBLE);
        }else if( entity.status == 3 ){
            tvState.setVisibility( View.GONE );
        }
        helper.setText(R.id.tv_tool_desc, entity.name);
        ImageLoaderUtil.loadImage( (ImageView) helper.getView(R.id.img_tool_icon) , entity.img_url);
    }
}
