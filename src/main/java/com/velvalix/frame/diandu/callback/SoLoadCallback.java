package com.velvalix.frame.diandu.callback;

/**
 * Native library loading: states 10 start, 11 progress, 12 unzip, 13 ready, 14 failed.
 */
public interface SoLoadCallback {
    void onProgress(int state, int percent);

    void onError(int state, String error);
}
