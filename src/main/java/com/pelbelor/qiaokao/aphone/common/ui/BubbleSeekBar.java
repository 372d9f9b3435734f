/*
 * Stacks a frame holding a caller-supplied bubble view above a plain SeekBar in a vertical layout,
 * and forwards the seek bar's events to its own listener with this view as the source. The bubble
 * moves on every progress change and whenever the bubble itself is laid out again, so a text
 * change that alters its width keeps it centred over the thumb.
 */
package com.pelbelor.qiaokao.aphone.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A seek bar with a bubble view that rides above its thumb.
 */
public class BubbleSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private final FrameLayout bubbleFrame;
    private final SeekBar seekBar;
    private View bubbleView;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        bubbleFrame = new FrameLayout(context);
        addView(bubbleFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    /**
     * Returned as a float to match the listener's progress type, though the values are whole
     * numbers.
     */
    public float getProgress() {
        return seekBar.getProgress();
    }

    public float getMax() {
        return seekBar.getMax();
    }

    public void setBubbleView(View view) {
        // Only one bubble is kept, so any previous one leaves the frame.
        bubbleFrame.removeAllViews();
        bubbleView = view;
        bubbleFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A relayout of the bubble, for example after setBubbleText widens it, re-centres it,
        // since its width enters the position.
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> moveBubble());
    }

    public void setBubbleText(String text) {
        // Other kinds of bubble view are left unchanged.
        if (bubbleView instanceof TextView) {
            ((TextView) bubbleView).setText(text);
        }
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Centres the bubble over the thumb, kept inside the bar.
     */
    private void moveBubble() {
        if (bubbleView == null) {
            return;
        }
        // A 600 px bar with 20 px padding on each side has a 560 px track. Progress 50 of 100 puts
        // the thumb at 20 + 280 = 300, so an 80 px bubble starts at 260.
        int track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        // A max of 0 would divide by zero, so the thumb is then taken to sit at the left padding.
        float x = seekBar.getPaddingLeft() + (seekBar.getMax() > 0 ? track * getProgress() / seekBar.getMax() : 0)
                - bubbleView.getWidth() / 2f;
        // Near either end x would fall below 0 or past the width minus the bubble width; clamping
        // keeps the bubble inside this layout.
        bubbleView.setTranslationX(Math.max(0, Math.min(x, getWidth() - bubbleView.getWidth())));
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Runs for user drags and for setProgress alike, before the change is forwarded.
        moveBubble();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        if (listener != null) {
            listener.onStartTrackingTouch(this);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (listener != null) {
            listener.onStopTrackingTouch(this);
        }
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bar, float progress, boolean fromUser);

        void onStartTrackingTouch(BubbleSeekBar bar);

        void onStopTrackingTouch(BubbleSeekBar bar);
    }
}
