package com.pelbelor.qiaokao.aphone.learn.event;

/**
 * 课程视频开始播放
 */
public class VideoStartedEvent {
}
