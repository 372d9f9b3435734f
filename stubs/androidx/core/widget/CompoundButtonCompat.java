// Stand-in for AndroidX core's CompoundButtonCompat (Google Maven only), the member Flexbox 3.0.0 calls.
package androidx.core.widget;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public class CompoundButtonCompat {
    public static Drawable getButtonDrawable(CompoundButton button) {
        return button.getButtonDrawable();
    }
}
