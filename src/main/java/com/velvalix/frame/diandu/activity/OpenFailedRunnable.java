/*
 * Runs on the UI thread after a failed open: sets loadState to 2 and shows an error whose retry
 * reopens the book with the same key.
 */
package com.velvalix.frame.diandu.activity;

class OpenFailedRunnable implements Runnable{
    final BookLoadListener listener;
    OpenFailedRunnable(BookLoadListener listener) {
        this.listener=listener;
    }
    @Override
    public void run() {
        listener.activity.loadState = 2;
        listener.activity.loadingView.showError("在线加载失败", new RetryOpenClickListener(this));
    }
}
