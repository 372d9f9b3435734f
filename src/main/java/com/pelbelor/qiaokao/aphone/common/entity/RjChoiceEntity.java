package com.pelbelor.qiaokao.aphone.common.entity;

import java.util.List;

/**
 * Reply of request 469: the user's point-reading book choices, latest first.
 */
public class RjChoiceEntity {
    public List<RjBookChoiceBean> rj_book_choice;
}
