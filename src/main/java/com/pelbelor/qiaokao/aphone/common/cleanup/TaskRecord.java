/*
 * Process-wide map from a catalog id to the latest download's state and progress;
 * AccountCleaner.Downloader fills it and screens read it through find. The fields are volatile
 * because the download thread writes them while the main thread reads. A new record starts as
 * LOADING at 0.
 */
package com.pelbelor.qiaokao.aphone.common.cleanup;

import com.pelbelor.qiaokao.aphone.common.eventbus.LoadStateEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 每个目录的下载状态和进度（0-100）；退出登录时清空
 */
public class TaskRecord {
    private static final Map<Long, TaskRecord> RECORDS = new ConcurrentHashMap<>();

    private volatile LoadStateEvent.LoadState state = LoadStateEvent.LoadState.LOADING;
    private volatile int progress;

    static TaskRecord begin(long id) {
        TaskRecord record = new TaskRecord();
        // A second begin for the same id replaces the entry, so find returns the newest download's
        // record.
        RECORDS.put(id, record);
        return record;
    }

    void update(LoadStateEvent.LoadState state, int progress) {
        this.state = state;
        this.progress = progress;
    }

    public static TaskRecord find(long id) {
        // Null when no download for this id has begun since the last remove or clearAll.
        return RECORDS.get(id);
    }

    public static void remove(long id) {
        RECORDS.remove(id);
    }

    public static void clearAll() {
        RECORDS.clear();
    }

    public LoadStateEvent.LoadState getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }
}
