package com.pelbelor.qiaokao.aphone.common.entity.question;

import java.io.Serializable;
import java.util.List;

/**
 * 试题: classify 1 is a single question, 2 a composite one made of subQuestionList.
 */
public class QInfoEntity implements Serializable {
    public String question_id;
    public int classify;
    /** 题干 */
    public String content;
    /** 正确答案 */
    public String answer;
    /** 解析 */
    public String analysis;
    public List<QInfoEntity> subQuestionList;
    private QUserAnswerEntity user_answer;

    public QUserAnswerEntity getUserAnswer() {
        return user_answer;
    }

    public void setUserAnswer(QUserAnswerEntity userAnswer) {
        this.user_answer = userAnswer;
    }
}
