package com.velvalix.frame.diandu.event;

/**
 * Audio of a page: 0 loading, 1 tip, 2 done, 3 stopped.
 */
public class ResourseDownloadEvent {
    private final int state;
    private final String tip;

    public ResourseDownloadEvent(int state, String tip) {
        this.state = state;
        this.tip = tip;
    }

    public int getState() {
        return state;
    }

    public String getTip() {
        return tip;
    }
}
