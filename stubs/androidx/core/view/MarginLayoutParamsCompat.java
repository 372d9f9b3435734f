// Stand-in for AndroidX core's MarginLayoutParamsCompat (Google Maven only), the members Flexbox 3.0.0 calls.
package androidx.core.view;

import android.view.ViewGroup;

public class MarginLayoutParamsCompat {
    public static int getMarginStart(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginStart();
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginEnd();
    }
}
