/*
 * Handles a click on the retry button shown after the reader fails to open a book. It reaches the
 * activity and key through the runnable's listener and restarts openBook from the beginning,
 * including reader setup.
 */
package com.velvalix.frame.diandu.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RetryOpenClickListener implements View.OnClickListener{
    final OpenFailedRunnable runnable;
    RetryOpenClickListener(OpenFailedRunnable runnable) {
        this.runnable=runnable;
    }
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        runnable.listener.activity.openBook(runnable.listener.key);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
