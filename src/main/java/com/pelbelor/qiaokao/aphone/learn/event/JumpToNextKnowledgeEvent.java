/*
 * Carries the current lesson's subject and resource ids; the constructor takes the subject first.
 */
package com.pelbelor.qiaokao.aphone.learn.event;

/**
 * 学习下一课：当前课的科目和资源id
 */
public class JumpToNextKnowledgeEvent {
    public int subjectId;
    public int resourceId;

    public JumpToNextKnowledgeEvent(int subjectId, int resourceId) {
        this.subjectId = subjectId;
        this.resourceId = resourceId;
    }
}
