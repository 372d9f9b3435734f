package com.velvalix.frame.diandu.event;

import android.app.Activity;

/**
 * Reader to host; type 2: the user wants to buy.
 */
public class SdkEvent {
    public int eventType;
    public Activity activity;

    public SdkEvent(int eventType, Activity activity) {
        this.eventType = eventType;
        this.activity = activity;
    }
}
