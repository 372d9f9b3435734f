/*
 * Carries only the subject id whose material changed.
 */
package com.pelbelor.qiaokao.aphone.learn.event;

/**
 * 某科目换了教材
 */
public class ChangeMaterialEvent {
    public int subjectId;

    public ChangeMaterialEvent(int subjectId) {
        this.subjectId = subjectId;
    }
}
