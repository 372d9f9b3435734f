/*
 * A ViewPager subclass whose only constructor forwards context and attributes to ViewPager.
 */
package com.pelbelor.qiaokao.aphone.common.ui.question;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of question pages.
 */
public class QViewPager extends ViewPager {

    public QViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
