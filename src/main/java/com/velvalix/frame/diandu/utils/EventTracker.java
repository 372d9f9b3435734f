/*
 * Forwards an analytics event to the library tracker, sending its map as text, or "null" when
 * unset.
 */
package com.velvalix.frame.diandu.utils;

import com.velvalix.frame.diandu.event.UmengEvent;

public class EventTracker {
    public static void track(UmengEvent event) {
        lib.sdk.base.analytics.track.EventTracker.track(event.eventId, String.valueOf(event.map));
    }
}
