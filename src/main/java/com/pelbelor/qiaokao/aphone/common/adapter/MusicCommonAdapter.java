/*
 * Binds each MusicDialogItemEntity to one music_common_item row, setting its desc text and showing
 * the check image only when showCheckbox is on and the item's id equals checkId.
 */
package com.pelbelor.qiaokao.aphone.common.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.entity.MusicDialogItemEntity;

/**
 * Rows of MusicCommonDialog: the item's text, and a check mark on the item whose id is checkId.
 */
public class MusicCommonAdapter extends BaseQuickAdapter<MusicDialogItemEntity, BaseViewHolder> {
    private boolean showCheckbox;
    private int checkId;

    public MusicCommonAdapter() {
        super(R.layout.music_common_item);
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicDialogItemEntity item) {
        helper.setText(R.id.tv_desc, item.desc);
        // INVISIBLE rather than GONE keeps the image's space, so checked and unchecked rows line
        // up. Both fields are read only when a row binds, so rows change only after the adapter is
        // told its data changed. checkId starts at 0, so with showCheckbox on and no setCheckId,
        // an item whose id is 0 is checked.
        helper.getView(R.id.img_check).setVisibility(showCheckbox && item.id == checkId ? View.VISIBLE : View.INVISIBLE);
    }
}
