/*
 * Builds a ContinueCenterDialog whose title depends on type and whose content depends on gold. Its
 * listener dismisses on any button but calls the callback only for tv_right. For example, type 2
 * with gold 5 gives "视频已播放完毕" and "完成练习可得5金币", while gold 0 gives the fixed encouragement text.
 */
package com.pelbelor.qiaokao.aphone.learn.dialog;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.assistant.entity.ComDialog;

/**
 * 学完提示：type 2 为视频播完；右键（文字由调用方给）确认，gold 大于 0 时提示可得金币
 */
public class SkipDialog extends ContinueCenterDialog {
    private SkipDialogCallback callback;

    public static SkipDialog newInstance(int type, String confirmText, int gold) {
        ComDialog comDialog = new ComDialog().setTitle(type == 2 ? "视频已播放完毕" : "本节已学完")
                .setContent(gold > 0 ? "完成练习可得" + gold + "金币" : "趁热打铁，巩固一下吧")
                .setLeft("关闭").setRight(confirmText);
        SkipDialog dialog = withArgs(new SkipDialog(), comDialog);
        // The lambda reads dialog.callback at click time, so setCallback may be called after
        // newInstance.
        dialog.setOnViewClickListener((view, dialogFragment) -> {
            dialogFragment.dismiss();
            if (view.getId() == R.id.tv_right && dialog.callback != null) {
                dialog.callback.onConfirm();
            }
        });
        return dialog;
    }

    public void setCallback(SkipDialogCallback callback) {
        this.callback = callback;
    }

    public interface SkipDialogCallback {
        void onConfirm();
    }
}
