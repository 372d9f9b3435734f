/*
 * Opens a textbook either by launching PRViewActivity directly or by handing the book to
 * PRViewManager. The direct launch is used only when AppConfig.userId is non-empty, the app type
 * derived from AppConfig.appKey matches one of three configured types, and the open-enabled
 * preference is on (it defaults to true). In that case the method also records analytics events
 * and an OpenBookLogBean before returning.
 */
package com.velvalix.frame.diandu;

import sdk.base.core.analytics.report.BiManager;
import sdk.base.core.util.text.StringUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velvalix.frame.diandu.activity.PRViewActivity;
import com.velvalix.frame.diandu.bean.BookList;
import com.velvalix.frame.diandu.bean.OpenBookLogBean;
import com.velvalix.frame.diandu.config.AppConfig;
import com.velvalix.frame.diandu.data.LocalBookStore;
import com.velvalix.frame.diandu.event.UmengEvent;
import com.velvalix.frame.diandu.net.UsageReporter;
import com.velvalix.frame.diandu.utils.EventTracker;
import com.velvalix.frame.diandu.utils.AppTypeUtil;
import com.velvalix.frame.diandu.utils.PrefsUtil;

import java.util.HashMap;

public class BookOpener {
    private static BookOpener instance;
    /**
     * Creates the shared instance lazily on first call and returns the same object afterwards.
     */
    public static BookOpener getInstance()
    {
        if(instance ==null)
        {
            synchronized (BookOpener.class)
            {
                if(instance == null)
                {
                    instance = new BookOpener();
                }
            }
        }
       return instance;

    }

    /**
     * On the fallback path the context is cast to Activity, so callers reaching it must pass an
     * Activity. On the direct path every exception inside the try is printed and swallowed, and
     * the method still returns without trying the fallback.
     */
    public void openBook2(Context context, BookList.TextbooksBean book, boolean canRead, int position) {
        String appType = AppTypeUtil.getAppType(AppConfig.appKey);
        if (!StringUtil.isEmpty(AppConfig.userId)) {
            if (appType.equals(AppConfig.directOpenType1) || appType.equals(AppConfig.directOpenType2) || appType.equals(AppConfig.directOpenType3)) {
                if (PrefsUtil.getBoolean(context, PRViewActivity.KEY_OPEN_ENABLED, true)) {
                    try {
                        OpenBookLogBean bookLog = new OpenBookLogBean();
                        // Each value is concatenated with a trailing space, so a null id is stored
                        // as the text "null " rather than as null.
                        bookLog.setUserID(AppConfig.userId + " ");
                        bookLog.setBookID(book.book_id + " ");
                        bookLog.setAppkey(AppConfig.appKey + " ");
                        bookLog.setTimestamp(System.currentTimeMillis() + " ");
                        // Reads the raw authorization response that PRSDKManager.requestOrderInfo
                        // stores under "orderInfo". A single space is used when no authorization
                        // has been saved yet.
                        bookLog.setServerResponse(PrefsUtil.getString(context, "orderInfo", " "));
                        bookLog.setLocalInfo("hasBuy:" + PRSDKManager.getInstance().hasBuy(book.book_id));
                        //埋点统计
                        UmengEvent umengEvent = new UmengEvent("ym_jiaocai");
                        HashMap<String, String> hashmap = new HashMap<String, String>();
                        hashmap.put("ym_jiaocai", book.getBook_id() + "");
                        umengEvent.setMap(hashmap);
                        EventTracker.track(umengEvent);
                        BiManager.onEvent("dd100001", book.book_id);
                        Intent intent = new Intent(context, PRViewActivity.class);
                        intent.putExtra(PRViewActivity.EXTRA_OPEN_DIRECT, true);
                        intent.putExtra(PRViewActivity.EXTRA_POSITION, position);
                        intent.putExtra(PRViewActivity.KEY_OPEN_ENABLED, true);
                        intent.putExtra("book", book);
                        context.startActivity(intent);
                        // The log is saved only after startActivity returns, so a launch that
                        // throws leaves no entry in the store.
                        LocalBookStore.getInstance().saveOpenBookLog(bookLog);
                        new UsageReporter(context);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return;
                }
            }
        }
        // canRead is inverted into isCover. For example, canRead true gives isCover false, and
        // PRViewManager then resumes from the page saved for this book instead of page 0.
        PRViewManager.getInstance().openBook((Activity) context, book, !canRead, position);
    }

}
