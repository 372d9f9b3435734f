package com.pelbelor.qiaokao.aphone.common.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Box blur in Java with a colour wash over the result.
 */
public class ImageBlur {

    /**
     * Blurs a copy of the bitmap with the given radius in pixels, then paints overlayColor (ARGB,
     * its alpha sets the strength) over it.
     */
    public static Bitmap blur(Context context, Bitmap source, int radius, int overlayColor) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(pixels, tmp, w, h, radius, 1, w);
        boxPass(tmp, pixels, h, w, radius, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        new Canvas(result).drawColor(overlayColor);
        return result;
    }

    /**
     * Averages each run of 2 * radius + 1 pixels along lines of length len; step is the distance
     * between neighbours in a line, lineStep between the starts of lines.
     */
    private static void boxPass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        int div = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = in[start + clamp(i, len) * step];
                a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                out[start + i * step] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | (b / div);
                int add = in[start + clamp(i + radius + 1, len) * step];
                int sub = in[start + clamp(i - radius, len) * step];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 0xFF) - ((sub >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((sub >> 8) & 0xFF);
                b += (add & 0xFF) - (sub & 0xFF);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
