/*
 * Event carrying the newly chosen book as a grade id and a volume number.
 */
package com.pelbelor.qiaokao.aphone.common.eventbus;

/**
 * 点读课本已更换
 */
public class UpdateBookEvent {
    public int gradeId;
    public int volume;

    public UpdateBookEvent(int gradeId, int volume) {
        this.gradeId = gradeId;
        this.volume = volume;
    }
}
