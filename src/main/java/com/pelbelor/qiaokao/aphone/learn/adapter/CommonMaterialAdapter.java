/*
 * Shows selectable material rows. Each row's description text is sized and aligned by a shared
 * layout mode, and is coloured by whether its entity id equals the selected id. Neither setter
 * redraws, so new values show only when rows are bound again.
 */
package com.pelbelor.qiaokao.aphone.learn.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.qiaokao.aphone.App;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.learn.entity.CommonMaterialEntity;

public class CommonMaterialAdapter extends BaseQuickAdapter {

    /**
     * Default for selectedId; while it holds, a row is highlighted only if its entity id is also
     * -1.
     */
    public static final int NO_SELECTION = -1;

    private int selectedId = NO_SELECTION;

    private int layoutMode; //布局模式

    public CommonMaterialAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMaterialItem( helper , (CommonMaterialEntity) item );
    }

    protected void bindMaterialItem( BaseViewHolder helper , CommonMaterialEntity entity){

        TextView tv_desc = helper.getView(R.id.tv_desc);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_desc.getLayoutParams();

        // Mode 2 makes the text fill the row. Mode 3 and any other value use a third of
        // App.getScreenWidth, e.g. 1080 gives 360. That width is aligned right for mode 3 and left
        // otherwise.
        if( layoutMode == 2 ){
            // 占满一排
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }else if( layoutMode == 3){
            // 右对齐
            lp.width = App.getScreenWidth() / 3;
            lp.gravity = Gravity.RIGHT;
        }else{
            lp.width = App.getScreenWidth() / 3;
            lp.gravity = Gravity.LEFT;
        }

        tv_desc.setLayoutParams( lp );

        if( entity.id == selectedId ){
            tv_desc.setTextColor( mContext.getResources().getColor( R.color.textColorPrimaryBlue ));
        }else{
            tv_desc.setTextColor( mContext.getResources().getColor( R.color.textColorSecondary ));
        }

        helper.setText(R.id.tv_desc, entity.desc );

    }

    public void  setSelectedId( int id ){
        this.selectedId = id;
    }

    public void setLayoutMode( int layoutMode ){
        this.layoutMode = layoutMode;
    }
}
