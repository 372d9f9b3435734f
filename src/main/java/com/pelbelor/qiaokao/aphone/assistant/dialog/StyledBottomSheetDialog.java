/*
 * Builds a BottomSheetDialog with the given theme, then applies outside-touch cancelling;
 * setCanceledOnTouchOutside can still be changed later.
 */
package com.pelbelor.qiaokao.aphone.assistant.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;

/**
 * 指定样式的底部弹窗；outsideCancelable 决定点外面是否关闭
 */
public class StyledBottomSheetDialog extends BottomSheetDialog {

    public StyledBottomSheetDialog(Context context, int theme, boolean outsideCancelable) {
        super(context, theme);
        setCanceledOnTouchOutside(outsideCancelable);
    }
}
