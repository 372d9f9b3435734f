package com.pelbelor.qiaokao.aphone.common.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * An icon inside a ring whose arc shows a progress from 0 to 1, clockwise from the top. Style 0
 * draws the arc as a line, style 1 as a filled sector.
 */
public class ProgressArc extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private Drawable foreground;
    private int lineWidthPx;
    private int intervalPx;
    private int style;
    private float progress;
    private ObjectAnimator animator;

    public ProgressArc(Context context) {
        this(context, null);
    }

    public ProgressArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        setLineWidthDP(2);
    }

    public void setForegroundResource(int resId) {
        foreground = getResources().getDrawable(resId);
        invalidate();
    }

    public void setLineWidthDP(int dp) {
        lineWidthPx = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        paint.setStrokeWidth(lineWidthPx);
        invalidate();
    }

    /** Gap between the ring and the icon; negative lets the icon run under the ring. */
    public void setIntervalPX(int px) {
        intervalPx = px;
        invalidate();
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setStyle(int style) {
        this.style = style;
        paint.setStyle(style == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
        invalidate();
    }

    public void setProgress(float progress, boolean animate) {
        // Animators run only on the main looper; a call from another thread is posted there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> setProgress(progress, animate));
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        if (animate) {
            animator = ObjectAnimator.ofFloat(this, "progressValue", this.progress, progress);
            animator.setDuration(50);
            animator.start();
        } else {
            setProgressValue(progress);
        }
    }

    /** Animation target of setProgress. */
    public void setProgressValue(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = lineWidthPx / 2f;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        if (foreground != null) {
            int inset = lineWidthPx + intervalPx;
            foreground.setBounds(inset, inset, getWidth() - inset, getHeight() - inset);
            foreground.draw(canvas);
        }
        if (progress > 0) {
            canvas.drawArc(oval, -90, 360 * progress, style != 0, paint);
        }
    }
}
