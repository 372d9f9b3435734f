package com.pelbelor.qiaokao.aphone.common.eventbus;

/**
 * 练习页要求关闭视频页
 */
public class PracticeVideoCloseEvent {
}
