/*
 * Event object that carries a QuestionAction and an optional payload. The one-argument constructor
 * leaves payload null, so code that handles actions sent without data must check payload before
 * using it.
 */
package com.pelbelor.qiaokao.aphone.common.eventbus;

public class QuestionEvent {
    public enum QuestionAction {
        QUESTION_NEXT,

        QUESTION_SUB_NEXT_DONE,

        QUESTION_SUBMIT,

        QUESTION_GO_PAGE,

        QUESTION_CHECK_ANSWER,

        QUESTION_BROWSE_FINISH;
    }

    public QuestionAction action;
    public Object payload;

    public QuestionEvent(QuestionAction action, Object payload) {
        this.action = action;
        this.payload = payload;
    }

    public QuestionEvent(QuestionAction action) {
        this.action = action;
    }
}
