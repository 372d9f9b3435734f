/*
 * An analytics event: a fixed id plus an optional map of string attributes, which is set after
 * construction.
 */
package com.velvalix.frame.diandu.event;

import java.util.HashMap;

public class UmengEvent {
    public final String eventId;
    public HashMap<String, String> map;

    public UmengEvent(String eventId) {
        this.eventId = eventId;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }
}
