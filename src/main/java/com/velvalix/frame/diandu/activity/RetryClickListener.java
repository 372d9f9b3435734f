/*
 * Handles a click on the error view shown when the online address cannot be fetched. It reruns
 * openBook on the loader's activity with the loader's key, then reports the click to analytics.
 */
package com.velvalix.frame.diandu.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RetryClickListener implements View.OnClickListener {
    final OnlineBookLoader loader;
    RetryClickListener(OnlineBookLoader loader) {
        this.loader=loader;
    }
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        loader.activity.openBook(loader.key);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
