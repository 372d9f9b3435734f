/*
 * Runs each start intent through onHandleIntent on a single background HandlerThread, one at a
 * time in arrival order, and lets setRedelivery choose the start mode. onCreate starts the thread
 * and its handler, onStartCommand queues the intent through onStart, and onDestroy quits the
 * looper.
 */
package com.pelbelor.qiaokao.aphone.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

/**
 * Copy后修改，增加{@link #setRedelivery(boolean)}功能
 *
 */

public abstract class WorkerIntentService extends Service {
    private volatile Looper looper;
    private volatile ServiceHandler serviceHandler;
    private String name;
    /**
     * False by default, which gives START_NOT_STICKY; true returns START_REDELIVER_INTENT.
     */
    private boolean redeliverIntent;

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each message runs one onHandleIntent on the HandlerThread. arg1 holds the startId,
            // which nothing here reads, and the service is not stopped when the queue empties.
            onHandleIntent((Intent) msg.obj);
        }
    }

    public WorkerIntentService(String name) {
        this.name = name;
    }

    public void setRedelivery(boolean enabled) {
        redeliverIntent = enabled;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        HandlerThread thread = new HandlerThread("IntentService[" + name + "]");
        thread.start();

        looper = thread.getLooper();
        serviceHandler = new ServiceHandler(looper);
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        Message msg = serviceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        serviceHandler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        onStart(intent, startId);
        return redeliverIntent ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Quitting the looper ends the worker thread, and any intents still queued are dropped.
        looper.quit();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @WorkerThread
    protected abstract void onHandleIntent(@Nullable Intent intent);
}
