// Stand-in for the reader's gesture callbacks.
package sdk.frame.core.reader.listener;

import android.view.MotionEvent;

public interface GestureListener {
    boolean onSingleTapConfirmed(MotionEvent e);

    boolean onDoubleTap(MotionEvent e);

    boolean onDoubleTapEvent(MotionEvent e);
}
