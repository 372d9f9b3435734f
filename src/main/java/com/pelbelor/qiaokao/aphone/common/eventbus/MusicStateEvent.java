package com.pelbelor.qiaokao.aphone.common.eventbus;

/**
 * Posted by MusicService on each player change: 1 stop, 2 pause, 3 play, 4 complete.
 */
public class MusicStateEvent {
    public int state;

    public MusicStateEvent(int state) {
        this.state = state;
    }
}
