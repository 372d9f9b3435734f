// Stand-in for the maker's live-record player view: only its design size, which the pencil maps from.
package com.pelbelor.livelib.view;

public class LiveRecordPlayView {
    private static final int ORIGINAL_WIDTH = 1024;
    private static final int ORIGINAL_HEIGHT = 768;

    public static int getOriginalWidth() {
        return ORIGINAL_WIDTH;
    }

    public static int getOriginalHight() {
        return ORIGINAL_HEIGHT;
    }
}
