/*
 * Measures study time against elapsedRealtime, which ignores wall-clock changes. Closed intervals
 * are summed into spentMillis, and the open interval runs from runningSince.
 */
package com.pelbelor.qiaokao.aphone.common.helper.timer;

import android.os.SystemClock;

/**
 * 学习计时：start 后才计时，pause/resume 暂停和继续，release 后不再计时
 */
public class StudyTimer {
    private boolean started;
    private boolean released;
    /**
     * -1 means no interval is open; pause and getSpendTime test for it.
     */
    private long runningSince = -1;
    private long spentMillis;

    public void start() {
        started = true;
        released = false;
        spentMillis = 0;
        runningSince = SystemClock.elapsedRealtime();
    }

    public void resume() {
        // Ignored before start, after release, or while already running, so a repeated resume
        // cannot restart the open interval.
        if (started && !released && runningSince < 0) {
            runningSince = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        if (runningSince >= 0) {
            spentMillis += SystemClock.elapsedRealtime() - runningSince;
            runningSince = -1;
        }
    }

    public void release() {
        pause();
        released = true;
    }

    /**
     * 已学习的秒数
     */
    public long getSpendTime() {
        long millis = spentMillis;
        if (runningSince >= 0) {
            millis += SystemClock.elapsedRealtime() - runningSince;
        }
        // Integer division truncates, so 2999 ms reads as 2 seconds.
        return millis / 1000;
    }
}
