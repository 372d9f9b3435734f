/*
 * Holds a single flag that says whether to pop up a dialog.
 */
package com.pelbelor.qiaokao.aphone.learn.entity.rsp;

/**
 * 新用户免费会员：是否弹窗
 */
public class RspRewardResult {
    public boolean if_pop;
}
