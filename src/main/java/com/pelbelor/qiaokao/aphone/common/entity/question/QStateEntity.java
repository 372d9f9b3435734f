package com.pelbelor.qiaokao.aphone.common.entity.question;

/**
 * The state a question view is built with; parentId "-1" marks a question of the paper itself,
 * a sub-question carries its composite question's id.
 */
public class QStateEntity {
    public QSchema questionSchema;
    public boolean isLast;
    public String parentId = "-1";
}
