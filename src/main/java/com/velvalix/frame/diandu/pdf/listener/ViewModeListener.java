package com.velvalix.frame.diandu.pdf.listener;

import com.velvalix.frame.diandu.activity.PepBookBaseActivity;

import sdk.frame.core.reader.listener.ViewListener;

/**
 * The reader's view-mode listener for the reading screen.
 */
public class ViewModeListener implements ViewListener {
    private final PepBookBaseActivity activity;

    public ViewModeListener(PepBookBaseActivity activity) {
        this.activity = activity;
    }
}
