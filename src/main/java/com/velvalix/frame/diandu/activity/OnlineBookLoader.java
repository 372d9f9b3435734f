/*
 * Fetches a download address for the book through UrlLoader. On success it saves the key under the
 * current book id, sets the URL on the activity's PepBook and starts loading it through the shared
 * reader. On failure it shows an error whose retry button runs openBook again with the same key.
 */
package com.velvalix.frame.diandu.activity;

import sdk.frame.core.reader.PdfViewManager;
import sdk.frame.core.util.log.AppLogger;

import android.content.Context;

import com.velvalix.frame.diandu.config.AppConfig;
import com.velvalix.frame.diandu.loader.UrlLoader;
import com.velvalix.frame.diandu.utils.PrefsUtil;

class OnlineBookLoader extends UrlLoader {
    final PepBookBaseActivity activity;
    final String key;
    OnlineBookLoader(PepBookBaseActivity activity, Context context, String serverUrl, String path, String key) {
        super(context, serverUrl,  path);
        this.activity=activity;
        this.key=key;
    }
    @Override
    public void onOnlineUrlLoaded(String url) {
        PrefsUtil.saveBookKey(activity, AppConfig.bookId, key);
        AppLogger.log("PRViewBaseActivity", "在线加载pdf" + url);
        activity.book.setUrl(url);
        PdfViewManager.getInstance().loadBook(activity.book);
    }

    @Override
    public void onUrlLoadFailed(String errorResponse, String reason) {
        AppLogger.log("PRViewBaseActivity", "获取加载地址失败");
        activity.loadingView.showError("在线加载失败", new RetryClickListener(this));
    }
}
