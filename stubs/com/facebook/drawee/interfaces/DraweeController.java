// Stand-in for Fresco's DraweeController: loads its request into the view it is set on.
package com.facebook.drawee.interfaces;

import android.widget.ImageView;

public interface DraweeController {
    void attach(ImageView view);
}
