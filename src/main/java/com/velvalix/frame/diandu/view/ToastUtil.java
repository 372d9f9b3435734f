/*
 * Thin wrappers over Toast.makeText, where the two-argument form uses the short duration; callers
 * still have to call show on the result.
 */
package com.velvalix.frame.diandu.view;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, String text) {
        return makeText(context, text, Toast.LENGTH_SHORT);
    }
}
