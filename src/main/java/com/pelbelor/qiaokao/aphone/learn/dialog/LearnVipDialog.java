/*
 * Builds a fixed ComDialog with only title, content and right text set. The left button therefore
 * shows only if the layout itself gives it text.
 */
package com.pelbelor.qiaokao.aphone.learn.dialog;

import com.pelbelor.qiaokao.aphone.assistant.entity.ComDialog;

/**
 * 会员专享课程的提示，唯一的按钮去开通会员
 */
public class LearnVipDialog extends ContinueCenterDialog {

    public static LearnVipDialog newInstance() {
        ComDialog comDialog = new ComDialog().setTitle("会员专享").setContent("该课程为会员专享，开通会员后即可学习").setRight("开通会员");
        return withArgs(new LearnVipDialog(), comDialog);
    }
}
