package com.pelbelor.qiaokao.aphone.common.entity.question;

import java.io.Serializable;

/**
 * 用户作答: if_right 1 right, 0 wrong, 2 partly right.
 */
public class QUserAnswerEntity implements Serializable {
    public int if_right;
    public String user_answer;
}
