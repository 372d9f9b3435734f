package server;

import android.os.Looper;

import zhl.common.request.RequestManager;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: waits for the stand-in server's answers and runs their callbacks on the paused main looper. */
public final class Replies {

    /** Returns when every request sent so far (also those sent by callbacks) has been delivered. */
    public static void await() {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (RequestManager.pendingCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (RequestManager.pendingCount() == 0) {
                    return;
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("no answer from the stand-in server");
    }
}
