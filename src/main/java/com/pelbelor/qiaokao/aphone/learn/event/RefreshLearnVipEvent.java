package com.pelbelor.qiaokao.aphone.learn.event;

/**
 * 会员信息已更新，刷新目录的会员标识
 */
public class RefreshLearnVipEvent {
}
