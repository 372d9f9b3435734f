/*
 * Serializable so it can travel in a Bundle. Each setter returns this for chaining, e.g. new
 * ComDialog().setTitle(a).setLeft(b).
 */
package com.pelbelor.qiaokao.aphone.assistant.entity;

import java.io.Serializable;

/**
 * Texts of a centred dialog: title, content and the two button labels.
 */
public class ComDialog implements Serializable {
    /**
     * Texts start null; CommonCenterDialog puts title, content, left and right on its views as
     * they are.
     */
    public String title;
    public String content;
    public String left;
    public String right;
    public String secondContent;
    /**
     * Starts true, unlike the texts, which start null.
     */
    public boolean showRightButton = true;

    public ComDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ComDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public ComDialog setSecondContent(String secondContent) {
        this.secondContent = secondContent;
        return this;
    }

    public ComDialog setLeft(String left) {
        this.left = left;
        return this;
    }

    public ComDialog setRight(String right) {
        this.right = right;
        return this;
    }

    public ComDialog setShowRightButton(boolean showRightButton) {
        this.showRightButton = showRightButton;
        return this;
    }
}
