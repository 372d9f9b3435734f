/*
 * Reports a loading state through an event object. The constructor sets only state, so payload
 * stays null unless a caller assigns it.
 */
package com.pelbelor.qiaokao.aphone.common.eventbus;

public class LoadStateEvent {
    public enum LoadState {
        LOADING, //正在加载
        PAUSE, //暂停加载
        SUCCESS, //加载成功
        FAILURE //加载失败
    }

    public LoadState state;
    public Object payload;

    public LoadStateEvent(LoadState state) {
        this.state = state;
    }

}
