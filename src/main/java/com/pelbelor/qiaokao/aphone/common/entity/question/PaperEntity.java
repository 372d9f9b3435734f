/*
 * Plain serializable holder of a paper's numeric id and name.
 */
package com.pelbelor.qiaokao.aphone.common.entity.question;

import java.io.Serializable;

/**
 * 试卷
 */
public class PaperEntity implements Serializable {
    public int paper_id;
    public String paper_name;
}
