package com.velvalix.frame.diandu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the reader; while scrolling is locked it keeps drags from reaching it (taps still do).
 */
public class ParentNoScrollView extends FrameLayout {
    private boolean canScroll = true;

    public ParentNoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return (!canScroll && ev.getAction() == MotionEvent.ACTION_MOVE) || super.onInterceptTouchEvent(ev);
    }
}
