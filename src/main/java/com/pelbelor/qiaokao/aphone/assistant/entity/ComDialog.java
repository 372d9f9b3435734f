package com.pelbelor.qiaokao.aphone.assistant.entity;

import java.io.Serializable;

/**
 * Texts of a centred dialog: title, content and the two button labels.
 */
public class ComDialog implements Serializable {
    public String title;
    public String content;
    public String left;
    public String right;
}
