/*
 * Draws a mutable copy of a separate blur bitmap stretched over the whole view, on top of the
 * image, and clears strokes from that copy wherever the finger moves. setBlurBitmap stores the
 * source, and reset makes a fresh ARGB_8888 copy of it, so a reset restores full cover while the
 * source stays untouched. revealAll drops the copy, after which touches fall back to normal
 * ImageView handling. Touch points are scaled from view size to bitmap size before drawing, so the
 * brush width is measured in bitmap pixels.
 */
package com.pelbelor.qiaokao.aphone.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows its image under a blurred layer that the finger wipes away.
 */
public class ScratchImageView extends ImageView {

    private static final float BRUSH_DP = 30;
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private Bitmap blurSource;
    private Bitmap layer;
    private Canvas layerCanvas;
    private float lastX;
    private float lastY;

    public ScratchImageView(Context context) {
        this(context, null);
    }

    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR makes each stroke write transparent pixels into the layer, which exposes the image
        // that super.onDraw has already drawn underneath.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeWidth(BRUSH_DP * getResources().getDisplayMetrics().density);
    }

    public void setBlurBitmap(Bitmap bitmap) {
        blurSource = bitmap;
        reset();
    }

    /** Covers the whole image again. */
    public void reset() {
        // With no source set, reset leaves any existing layer as it is and only redraws.
        if (blurSource != null) {
            // A Canvas can draw only into a mutable bitmap, and copying keeps the source intact so
            // that later resets start from full cover again.
            layer = blurSource.copy(Bitmap.Config.ARGB_8888, true);
            layerCanvas = new Canvas(layer);
        }
        invalidate();
    }

    /** Removes the blurred layer. */
    public void revealAll() {
        layer = null;
        layerCanvas = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layer != null) {
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(layer, null, bounds, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a layer, or before layout has given the view a width, touches go to ImageView;
        // the width check also keeps the division below from dividing by zero.
        if (layer == null || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        // Example: a layer 200 pixels wide in a view 400 pixels wide maps a touch at x = 100 to x
        // = 50 in the layer.
        float x = event.getX() * layer.getWidth() / (float) getWidth();
        float y = event.getY() * layer.getHeight() / (float) getHeight();
        // On DOWN the previous point is reset to the touch point, so the first stroke is a dot
        // rather than a line from where the last gesture ended.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        layerCanvas.drawLine(lastX, lastY, x, y, eraser);
        lastX = x;
        lastY = y;
        invalidate();
        // Returning true keeps the MOVE events of the gesture coming to this view.
        return true;
    }
}
