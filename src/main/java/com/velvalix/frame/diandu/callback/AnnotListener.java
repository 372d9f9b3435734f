/*
 * Callback reporting one played hotspot: its parsed content, how long it played and its page
 * number.
 */
package com.velvalix.frame.diandu.callback;

import com.velvalix.frame.diandu.bean.AnnotInfo;

public interface AnnotListener {
    void recordTrack(AnnotInfo info, int duration, int pageNum);
}
