/*
 * Uses ContinueCenterDialog's argument handling and button wiring with a layout of its own.
 * newInstance goes through withArgs, so the ComDialog arrives the same way.
 */
package com.pelbelor.qiaokao.aphone.learn.dialog;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.assistant.entity.ComDialog;

/**
 * 新用户免费领会员：tv_vip_get 领取，tv_left 关闭
 */
public class FreeViplDialog extends ContinueCenterDialog {

    public static FreeViplDialog newInstance(ComDialog comDialog) {
        return withArgs(new FreeViplDialog(), comDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.learn_free_vip_dialog;
    }
}
