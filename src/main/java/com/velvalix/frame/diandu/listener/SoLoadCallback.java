package com.velvalix.frame.diandu.listener;

/**
 * The SDK's public name for callback.SoLoadCallback.
 */
public interface SoLoadCallback extends com.velvalix.frame.diandu.callback.SoLoadCallback {
}
