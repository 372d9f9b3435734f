// Stand-in for AndroidX core's ViewCompat (Google Maven only), the member Flexbox 3.0.0's FlexboxLayout calls.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
