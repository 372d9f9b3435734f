/*
 * Coordinates textbook downloads. A book is taken from the local store or fetched by id, a signed
 * URL is requested for it, and that URL is handed to the shared DownloadEngine. Engine callbacks
 * become PRDownloadInfo events posted on the default EventBus, and state codes are written to
 * LocalBookStore, which also answers the state and listing queries. The singleton keeps the
 * Context given to init, and the bean- and id-based download overloads reuse it, so init must run
 * before them.
 */
package com.velvalix.frame.diandu;

import lib.sdk.base.analytics.track.EventTracker;
import lib.sdk.base.download.DownloadEngine;
import lib.sdk.base.download.DownloadListener;
import lib.sdk.base.util.log.AppLogger;

import android.content.Context;

import com.velvalix.frame.diandu.bean.BookList;
import com.velvalix.frame.diandu.bean.PRDownloadInfo;
import com.velvalix.frame.diandu.store.LocalBookStore;
import com.velvalix.frame.diandu.config.AppConfig;
import com.velvalix.frame.diandu.request.SignedUrlRequest;
import com.velvalix.frame.diandu.request.TextbookItemRequest;
import com.velvalix.frame.diandu.utils.FileStorage;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PRDownloaderManager {

    private static PRDownloaderManager instance;
    /**
     * Set only by init; the download overloads that take no Context pass this field on.
     */
    private Context context;

    private PRDownloaderManager() {

    }

    /**
     * Starts the engine task under textbook.book_id with the signed URL. The listener below turns
     * each engine event into a PRDownloadInfo post carrying the same textbook, and some events
     * also write a state code to the store.
     */
    private void startDownload(final BookList.TextbooksBean textbook,String url){
        DownloadEngine.getInstance().download(textbook.book_id, url, new DownloadListener() {

            @Override
            public void onPrepare(String taskId) {

            }

            @Override
            public boolean canInterceptZip(String taskId,
                                           String unzipFolderPath,
                                           String zipFilePath) {
                AppLogger.log("PRDownloaderManager", "canInterceptZip");
                // Returns false for every archive, whatever its paths.
                return false;
            }

            @Override
            public void onProgress(String bookId, float progress, String speed) {
                try {
                    AppLogger.log("PRDownloaderManager", "onProgerss____" + progress + "——--speed——" + speed);
                    // The float progress is truncated to an int, so 57.8 is posted as 57; the code
                    // 2 matches what onStart stores.
                    PRDownloadInfo info = new PRDownloadInfo(textbook.book_id, (int) progress, 2, "下载中", textbook);
                    info.setDownloadSpeed(speed);
                    EventBus.getDefault().post(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart(String taskId, long current, long max, float progress) {
                try {
                    AppLogger.log("PRDownloaderManager", "onStart_current" + current + "___total_" + max);
                    EventTracker.track("dd100009", textbook.book_id);
                    // Writes state 2 to the store before the event goes out, so a listener that
                    // queries getDownloadBookState on this event already sees it.
                    LocalBookStore.getInstance().setState(textbook.book_id, 2);
                    PRDownloadInfo info = new PRDownloadInfo(textbook.book_id, 0, 6, "开始下载", textbook);
                    // Total size comes only from this start event; progress events carry only
                    // percentage and speed.
                    info.setTotal(max);
                    EventBus.getDefault().post(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(String taskId) {
                AppLogger.log("PRDownloaderManager", "onFinish"+taskId);
                // Reports 100 with code 2. Only the later onZipSuccess writes the code 4 state to
                // the store.
                EventBus.getDefault().post(new PRDownloadInfo(textbook.book_id, 100, 2, "下载完成",textbook));
            }

            @Override
            public void onUnzip(String taskId) {
                AppLogger.log("PRDownloaderManager", "onUnzip");
                EventBus.getDefault().post(new PRDownloadInfo(textbook.book_id, 0, 3, "解压", textbook));
            }

            @Override
            public void onZipSuccess(String taskId) {
                AppLogger.log("PRDownloaderManager", "onZipSuccess");
                // Keyed by the callback's taskId, while the other callbacks use textbook.book_id.
                LocalBookStore.getInstance().updateState(taskId, 4);
                EventBus.getDefault().post(new PRDownloadInfo(textbook.book_id, 0, 4, "下载并解压完成", textbook));
            }

            @Override
            public void onError(String taskId, String message) {
                AppLogger.log("PRDownloaderManager", "onError————————" + message);
                EventTracker.track("dd100010", textbook.book_id);
                // Records code 5 and posts the engine's message as the event text.
                LocalBookStore.getInstance().setState(textbook.book_id, 5);
                EventBus.getDefault().post(new PRDownloadInfo(textbook.book_id, 0, 5, message, textbook));
            }
        });
    }

    /**
     * Lazily creates the single shared instance on first call.
     */
    public static PRDownloaderManager getInstance() {
        if (instance == null) {
            synchronized (PRDownloaderManager.class) {
                if (instance == null) {
                    instance = new PRDownloaderManager();
                }
            }
        }
        return instance;
    }

    /**
     * 取消下载并把下载的内容删除
     */
    public void cancleDownload(String bookid){
        // Removes both the stored record and the files on disk, then stops the engine task for the
        // same id.
        deleteBook(bookid);
        DownloadEngine.getInstance().cancel(bookid);
    }

    public void continueDownloadOfBookID(String bookId) {
        // The state is set to 2 even when the engine is already running the task. A new download
        // goes through the full fetch-and-sign path only when the engine reports no active task,
        // which avoids starting a duplicate.
        LocalBookStore.getInstance().setState(bookId,2);
        if (!DownloadEngine.getInstance().isDownloading(bookId)){
            download(bookId);
        }
    }

    public boolean deleteBook(String bookId) {
        LocalBookStore.getInstance().removeBook(bookId);
        // The result reflects only the file deletion. The store entry is removed whatever the
        // outcome.
        return FileStorage.delete(bookId);
    }

    public void download(final Context context,final String serverUrl, final BookList.TextbooksBean textbook) {
        // A null book is ignored silently, with no event posted.
        if (textbook == null) {
            return;
        }
        // Posted before the signed-URL request, so listeners see code 6 at once, even if the
        // request later fails.
        EventBus.getDefault().post(new PRDownloadInfo(textbook, 6));
        AppLogger.log("PRDownloaderManager", "Download_url" + FileStorage.getDownloadUrl(textbook));
        // the request starts on construction and reports through the callbacks below
        new SignedUrlRequest(context,serverUrl, FileStorage.getDownloadUrl(textbook)) {
            @Override
            public void onSuccess(String responseString) {
                try {
                    AppLogger.log("PRDownloaderManager", "获取下载地址成功" + responseString);
                    // The response body is used unchanged as the download URL. Any exception while
                    // starting is reported as code 5.
                    startDownload(textbook,responseString);
                } catch (Exception e) {
                    EventBus.getDefault().post(new PRDownloadInfo(textbook.getBook_id(), 5, "下载地址解析失败"));
                }
            }

            @Override
            public void onFailure(String errorResponse, String message) {
                // A failed signing request ends the attempt with a code 5 event and no store
                // change.
                EventBus.getDefault().post(new PRDownloadInfo(textbook.getBook_id(), 5, "获取签名下载地址失败"));
                AppLogger.log("PRDownloaderManager", "获取下载地址失败");
            }
        };
    }

    public void download(final BookList.TextbooksBean textbook) {
        download(context,AppConfig.getServerUrl(),textbook);
    }

    public void download(final String bookId) {
        // Tries the local store first and falls back to requesting the book item from the server.
        // Both paths end in the main download overload.
        BookList.TextbooksBean textbook = LocalBookStore.getInstance().getBook(bookId);
        if (textbook != null) {
            download(context,AppConfig.getServerUrl(),textbook);
        } else {
            // the request starts on construction and reports through the callbacks below
            new TextbookItemRequest(AppConfig.getServerUrl(), bookId) {
                @Override
                public void onSuccess(BookList.TextbooksBean textbook) {
                    PRDownloaderManager.this.download(context,AppConfig.getServerUrl(),textbook);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // Only an event is posted; the store is not touched because no record exists
                    // for this id.
                    EventBus.getDefault().post(new PRDownloadInfo(bookId, 5, "获取书籍报错"));
                }
            };
        }

    }

    public int getDownloadBookState(String bookId) {
        return LocalBookStore.getInstance().getState(bookId);
    }

    public List<String> getDownloadedBookIds() {
       return LocalBookStore.getInstance().getDownloadedBookIds();
    }

    /**
     * 获取所有的下载完成的书籍
     */
    public List<BookList.TextbooksBean> getDownloadedBooks() {
       return LocalBookStore.getInstance().getDownloadedBooks();
    }

    /**
     * 获取所有的下载中书籍
     */
    public List<BookList.TextbooksBean> getDownloadingBooks() {
       return  LocalBookStore.getInstance().getDownloadingBooks();

    }

    public boolean hasUpdate(BookList.TextbooksBean textbook) {
        try {
            // Stored and server values are compared as numbers. For example, local time 100 and
            // version 3 against server time 120 and version 3 gives true because the time is
            // newer. A missing or non-numeric value on either side ends in the catch and returns
            // false.
            long modifyTime = Long.parseLong(LocalBookStore.getInstance().getModifyTime(textbook.book_id));
            int localVersion = Integer.parseInt(LocalBookStore.getInstance().getLocalVersion(textbook.book_id));
            long bookMTime = Long.parseLong(textbook.modify_time);
            int bookVersion = Integer.parseInt(textbook.getVersion());
            if (bookMTime > modifyTime || bookVersion > localVersion) {
                return true;
            }
        } catch (Exception e) {
            AppLogger.log("PRDownloaderManager", "检测书本更新报错" + textbook.book_id);
        }
        return false;
    }

    public void init(Context context) {
        // Must be called before the overloads that rely on the stored context; the engine is
        // initialised with the same context.
        this.context = context;
        DownloadEngine.getInstance().init(context,null);
    }

    public boolean isDownloaded(BookList.TextbooksBean textbook) {
        // When the files are not available, the store record is dropped as a side effect, so later
        // listing queries no longer include the book.
        if (FileStorage.isAvailable(textbook)) {
            return LocalBookStore.getInstance().isDownloadedBook(textbook.book_id);
        } else {
            LocalBookStore.getInstance().removeBook(textbook.book_id);
            return false;
        }
    }

    public void pauseDownloadOfBookID(String bookId) {
        EventTracker.track("dd100010", bookId);
        // The store and listeners are updated before the engine is paused. The event carries no
        // textbook, only the id.
        LocalBookStore.getInstance().setState(bookId,1);
        AppLogger.log("PRDownloaderManager", "onWait");
        EventBus.getDefault().post(new PRDownloadInfo(bookId, 0, 1, "暂停下载", null));
        DownloadEngine.getInstance().pause(bookId);
    }
}
