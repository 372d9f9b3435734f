/*
 * Relays the reader's loading callbacks for one book to the owning activity. Progress goes to the
 * loading view. A successful open restores the saved page, loads annotations from index 0, stores
 * the page count and calls the subclass's setPlaybackState with true. A failure is handed to
 * OpenFailedRunnable on the UI thread, and the loading phase sets loadState to 1.
 */
package com.velvalix.frame.diandu.activity;

import sdk.frame.core.reader.PdfViewManager;
import sdk.frame.core.reader.listener.BookLoadCallback;
import sdk.frame.core.util.log.AppLogger;

import com.velvalix.frame.pepbook.bean.PepBook;

class BookLoadListener implements BookLoadCallback{
    final PepBookBaseActivity activity;
    final String key;
    BookLoadListener(PepBookBaseActivity activity,String key) {
        this.activity=activity;
        this.key=key;
    }
    @Override
    public void onProgress(float progress){
        activity.updateProgress(progress);
    }
    @Override
    public void onBookOpened(PepBook book){
        try {
            activity.bookOpened = true;
            AppLogger.log("PRViewBaseActivity", "onBookOpened");
            PdfViewManager.getInstance().getReader().setPageIndex(activity.currentPage);
            activity.loadPageAnnots(0);
            if(book!=null){
                activity.totalPages = book.getTotalPage();
                activity.setPlaybackState(true);
            }
            activity.showContentReady();

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while finishing the open hides the loading view instead of leaving it
            // on screen.
            activity.hideLoading();
        }
    }
    @Override
    public void onBookOpenFailed(PepBook book,String reason) {
        activity.runOnUiThread(new OpenFailedRunnable(this));
    }
    @Override
    public void onBookLoading(PepBook book) {
        activity.loadState = 1;
    }


}
