/*
 * Opens a textbook in PRViewActivity, starting either at page 0 or at the page saved for that
 * book. When AppConfig.needLoadSo is set, the native libraries are loaded first. Their progress
 * arrives as Messages on MessageHandler, which launches the activity when state 13 arrives. The
 * pending book, page, activity and callback are kept in the singleton's fields between the request
 * and that message. A second openBook made before loading finishes therefore replaces what will be
 * opened. getBookCatalog separately builds a list of page thumbnails from paths under the current
 * book's folder.
 */
package com.velvalix.frame.diandu;

import sdk.base.core.util.text.StringUtil;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvalix.frame.diandu.activity.PRViewActivity;
import com.velvalix.frame.diandu.bean.BookList;
import com.velvalix.frame.diandu.bean.ThumbnailBean;
import com.velvalix.frame.diandu.config.AppConfig;
import com.velvalix.frame.diandu.listener.SoLoadCallback;
import com.velvalix.frame.diandu.utils.FileStorage;
import com.velvalix.frame.diandu.utils.PrefsUtil;
import com.velvalix.frame.diandu.view.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PRViewManager {
    private static PRViewManager instance;
    /**
     * These fields carry the pending request from openBook to MessageHandler, which reads them
     * when loading completes.
     */
    private Activity activity;
    private BookList.TextbooksBean book;
    private boolean startFromBeginning;
    private int startPage;
    /**
     * Set only by the two callback overloads and never cleared, so a later openBook without a
     * callback still reports to the previous one.
     */
    private SoLoadCallback callback;
    /**
     * Created once on the first openBook. Its constructor ignores the activity, and the
     * no-argument Handler base constructor binds it to the calling thread's Looper.
     */
    private MessageHandler messageHandler;

    public static PRViewManager getInstance() {
        if (instance == null) {
            synchronized (PRViewManager.class) {
                if (instance == null) {
                    instance = new PRViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * 打开默认教材
     *
     * @param activity
     * @param book
     * @param isCover  是否从头开始学习
     */
    public void openBook(Activity activity, BookList.TextbooksBean book, boolean isCover) {
        // A null book or empty book_id shows a short failure toast and opens nothing.
        if (book == null || StringUtil.isEmpty(book.book_id)) {
            ToastUtil.makeText(activity, "打开失败", Toast.LENGTH_SHORT).show();
            return;
        }
        int startPage = 0;
        if (!isCover) {
            // Resumes from the page stored in preferences under the book's id.
            startPage = PrefsUtil.getInt(activity, book.book_id);
        }
        openBook(activity, book, isCover, startPage);
    }

    /**
     * 打开指定教材
     *
     * @param activity
     * @param book
     * @param isCover
     * @param startPage
     */
    public void openBook(Activity activity, BookList.TextbooksBean book, boolean isCover, int startPage) {
        if (book == null || StringUtil.isEmpty(book.book_id)) {
            ToastUtil.makeText(activity, "打开失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // isCover overrides any startPage passed in, so the book always opens at page 0.
        if (isCover) {
            startPage = 0;
        }
        if (messageHandler == null) {
            messageHandler = new MessageHandler(activity);
        }
        this.activity = activity;
        this.book = book;
        this.startFromBeginning = isCover;
        this.startPage = startPage;
        if (AppConfig.needLoadSo) {
            NativeLibManager.getInstance().loadSo(activity, new SoLoadCallback() {
                @Override
                public void onProgress(int state, int percent) {
                    // Loader progress is turned into Messages, with the state in what and the
                    // percent in arg1, so it is handled on the handler's thread. The error text
                    // from onError is not carried over.
                    Message message = Message.obtain();
                    message.what = state;
                    message.arg1 = percent;
                    messageHandler.sendMessage(message);
                }

                @Override
                public void onError(int state, String error) {
                    Message message = Message.obtain();
                    message.what = state;
                    messageHandler.sendMessage(message);
                }
            });
        } else {
            // The activity receives the inverse of isCover as its resume flag, alongside the
            // chosen page.
            PRViewActivity.start(this.activity, this.book, !this.startFromBeginning, this.startPage);
        }
    }

    /**
     * @param activity
     * @param book
     * @param isCover
     * @param startPage
     * @param callback
     */
    public void openBook(Activity activity, BookList.TextbooksBean book, boolean isCover, int startPage, SoLoadCallback callback) {
        // The callback is stored before delegating, so MessageHandler can report to it once
        // loading runs.
        this.callback = callback;
        openBook(activity, book, isCover, startPage);
    }

    /**
     * @param activity
     * @param book
     * @param isCover
     * @param callback
     */
    public void openBook(Activity activity, BookList.TextbooksBean book, boolean isCover, SoLoadCallback callback) {
        this.callback = callback;
        openBook(activity, book, isCover);
    }

    private class MessageHandler extends Handler {

        public MessageHandler(Activity activity) {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // State 13 reports 100 percent and then launches the pending book, and state 14
            // reports an error with empty text. Every other state is forwarded as progress with
            // its percent.
            switch (msg.what) {
                case 13:
                    // 加载完成，打开教材
                    if (callback != null)
                        callback.onProgress(13, 100);

                    PRViewActivity.start(activity, book, !startFromBeginning, startPage);
                    EventBus.getDefault().unregister(this);
                    break;
                case 14:
                    EventBus.getDefault().unregister(this);
                    if (callback != null)
                        callback.onError(14, "");
                    break;
                default:
                    if (callback != null)
                        callback.onProgress(msg.what, msg.arg1);
                    break;
            }
        }
    }

    /**
     * 播放模式（暂未实现）
     *
     * @param playType
     */
    public void changePlayingType(int playType) {
    }

    /**
     * 设置播放速度（暂未实现）
     *
     * @param rate
     */
    public void setPlayingRate(float rate) {
    }

    /**
     * 是单句复读还是连续复读（暂未实现）
     *
     * @param needPlayCurrentSentence 单句复读
     */
    public void needRereadOfSingleSentence(boolean needPlayCurrentSentence) {
    }

    /**
     * 复读模式中翻译是否显示（暂未实现）
     *
     * @param needShowTranslation 是显示
     */
    public void needShowTranslateOnReading(boolean needShowTranslation) {
    }

    /**
     * 是否需要目录（暂未实现）
     *
     * @param need 需要显示目录
     */
    public void needShowCatalogView(boolean need) {
    }

    /**
     * 是否需要点读区域标志（暂未实现）
     *
     * @param need 显示
     */
    public void needShowHotspots(boolean need) {
    }

    /**
     * 获取书籍目录
     *
     * @param totalPageCount
     * @param frontCount
     * @param index
     * @param publicCount
     * @return
     */
    public static List<ThumbnailBean> getBookCatalog(int totalPageCount, int frontCount, String index, int publicCount) {
        // Front pages are numbered from publicCount and named "1" plus a three-digit page; back
        // pages start at AppConfig.backPageStart and are named "2" plus a three-digit page. For
        // example, totalPageCount 10, frontCount 3, publicCount 2 and backPageStart 1 give 1002 to
        // 1004 and then 2001 to 2007. When totalPageCount is below frontCount, the second loop
        // adds nothing.
        List<ThumbnailBean> catalogs = new ArrayList<>();
        if (totalPageCount == 0) {
            return catalogs;
        }
        for (int i = 0; i < frontCount; ++i) {
            int page = i + publicCount;
            // %03d pads to three digits, so page 5 gives "1005". The local path is replaced by an
            // empty string when the file does not exist.
            String localThumbnail = AppConfig.bookDir + FileStorage.getBookPath(AppConfig.currentBookId) + "/1" + String.format("%03d", page) + ".JPG";
            File file = new File(localThumbnail);
            if (!file.exists()) {
                localThumbnail = "";
            }
            String thumbnail = FileStorage.getBookPath(AppConfig.currentBookId) + "/1" + String.format("%03d", page) + ".JPG";
            // The first front page gets an empty label. Later ones get index followed by i, for
            // example index "P" with i 2 gives "P2".
            if (i == 0) {
                catalogs.add(new ThumbnailBean(thumbnail, localThumbnail, ""));
            } else {
                catalogs.add(new ThumbnailBean(thumbnail, localThumbnail, index + i));
            }

        }
        for (int i = 0; i < totalPageCount - frontCount; ++i) {
            int page = AppConfig.backPageStart + i;
            String localThumbnail = AppConfig.bookDir + FileStorage.getBookPath(AppConfig.currentBookId) + "/2" + String.format("%03d", page) + ".JPG";
            File file = new File(localThumbnail);
            if (!file.exists()) {
                localThumbnail = "";
            }
            String thumbnail = FileStorage.getBookPath(AppConfig.currentBookId) + "/2" + String.format("%03d", page) + ".JPG";
            // Back pages are labelled with their page number.
            catalogs.add(new ThumbnailBean(thumbnail, localThumbnail, "" + page));

        }
        return catalogs;
    }
}
