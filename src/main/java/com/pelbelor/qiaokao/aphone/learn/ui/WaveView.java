/*
 * Draws a row of 24 green bars from the last byte array given to setWaveData. Each bar stands for
 * one sampled byte's magnitude and extends equally above and below the vertical middle.
 */
package com.pelbelor.qiaokao.aphone.learn.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bars of the recorder's FFT data, one bar per value, mirrored around the middle line.
 */
public class WaveView extends View {

    private static final int BARS = 24;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] data;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF27AE60);
    }

    public void setWaveData(byte[] data) {
        this.data = data;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.length == 0) {
            return;
        }
        float barWidth = getWidth() / (float) BARS;
        float mid = getHeight() / 2f;
        for (int i = 0; i < BARS; i++) {
            // Samples evenly across the array: with 512 bytes, bar 3 reads index 3*512/24 = 64. An
            // array shorter than 24 reuses entries for neighbouring bars.
            int value = Math.abs(data[i * data.length / BARS]);
            // Byte magnitudes 0..128 (abs of -128 is 128) scale to 0..mid. The 1px floor keeps
            // silent bars visible as a thin line.
            float h = Math.max(1f, value / 128f * mid);
            canvas.drawRect(i * barWidth + 1, mid - h, (i + 1) * barWidth - 1, mid + h, paint);
        }
    }
}
