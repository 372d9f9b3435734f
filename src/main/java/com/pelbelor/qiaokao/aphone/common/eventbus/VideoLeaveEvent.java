package com.pelbelor.qiaokao.aphone.common.eventbus;

/**
 * 离开当前视频
 */
public class VideoLeaveEvent {
}
