/*
 * Keeps downloaded resource files under one folder on the SD card, downloads a catalog's files on
 * a background thread, and deletes them all. Each file goes to a path built from its type, id and
 * URL. Downloader writes to a .part file and renames it when complete, records progress in the
 * catalog's TaskRecord and posts LoadStateEvent. clear() bumps a shared generation counter, which
 * running downloads compare on every buffer and stop on, then deletes the folder. The result
 * reaches the caller's RequestCallback on the main thread.
 */
package com.pelbelor.qiaokao.aphone.common.cleanup;

import com.pelbelor.qiaokao.aphone.common.entity.ResourceFileEn;
import com.pelbelor.qiaokao.aphone.common.eventbus.LoadStateEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestResult;
import zhl.common.utils.PathHashUtil;
import zhl.common.utils.ToastUtil;

/**
 * 账号下载的资源（课程视频等）：存放路径、按目录下载；退出登录时取消下载并删除
 */
public class AccountCleaner {
    private static OkHttpClient client;
    /**
     * Volatile so download threads see an increment from clear() at their next buffer.
     */
    private static volatile int generation;

    private final int catalogId;

    private AccountCleaner(int catalogId) {
        this.catalogId = catalogId;
    }

    public static AccountCleaner forCatalog(int catalogId) {
        return new AccountCleaner(catalogId);
    }

    public Downloader getDownloader() {
        return new Downloader(catalogId);
    }

    static File getResourceDir() {
        return new File(ToastUtil.getSdCardPath(), "zhlhljqkstu/resource");
    }

    /**
     * 资源的本地文件：按类型和id分目录，文件名为地址的摘要
     */
    public static String getResourcePath(int type, long id, String url) {
        String name;
        try {
            // String.valueOf turns a null url into the text "null", so every null url maps to the
            // same name. If hashing throws, the string's hashCode is used instead.
            name = PathHashUtil.hash(String.valueOf(url));
        } catch (Exception e) {
            name = String.valueOf(String.valueOf(url).hashCode());
        }
        // Type 2 and id 15, for example, give resource/2/15/ followed by the name, under
        // getResourceDir().
        return new File(getResourceDir(), type + "/" + id + "/" + name).getAbsolutePath();
    }

    /**
     * 取消进行中的下载，删除已下载的资源
     */
    public static void clear() {
        // Incrementing first makes running downloads stop at their next read while the folder is
        // being deleted.
        generation++;
        delete(getResourceDir());
    }

    private static void delete(File file) {
        // listFiles returns null for plain files and missing paths, which ends the recursion; the
        // results of delete are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static synchronized OkHttpClient client() {
        // One shared client, created lazily; the method is synchronized so two threads cannot each
        // create one.
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static class Downloader {
        private final int catalogId;

        Downloader(int catalogId) {
            this.catalogId = catalogId;
        }

        /**
         * 在后台依次下载；进度记在 TaskRecord 里并发出 LoadStateEvent，结束后回调
         */
        public void download(ArrayList<ResourceFileEn> files, RequestCallback callback) {
            // The record is created before the thread starts, replacing any earlier one for this
            // catalog, so a screen can find it at once.
            final TaskRecord record = TaskRecord.begin(catalogId);
            // Captured on the caller's thread; any clear() after this point makes the download end
            // as PAUSE.
            final int startGeneration = generation;
            new Thread(() -> {
                String error = null;
                try {
                    // Files download one at a time, and the first exception stops the rest; files
                    // already finished stay on disk.
                    for (int i = 0; i < files.size(); i++) {
                        fetch(files.get(i), record, i, files.size(), startGeneration);
                    }
                } catch (Exception e) {
                    error = e.getMessage() == null ? e.toString() : e.getMessage();
                }
                LoadStateEvent.LoadState state = error == null ? LoadStateEvent.LoadState.SUCCESS
                        : generation != startGeneration ? LoadStateEvent.LoadState.PAUSE : LoadStateEvent.LoadState.FAILURE;
                record.update(state, error == null ? 100 : record.getProgress());
                EventBus.getDefault().post(new LoadStateEvent(state));
                RequestResult result = new RequestResult(error == null, error == null ? "" : error, null);
                // The callback runs on the main thread with a null tag; success comes with an
                // empty message, failure with the error text.
                new Handler(Looper.getMainLooper()).post(() -> callback.onRequestResult(null, result));
            }).start();
        }

        private void fetch(ResourceFileEn file, TaskRecord record, int index, int count, int startGeneration) throws Exception {
            File target = new File(getResourcePath(file.type, file.id, file.url));
            // Writing to .part and renaming only after the stream ends means the target path only
            // ever holds a complete file.
            File part = new File(target.getPath() + ".part");
            target.getParentFile().mkdirs();
            try (Response response = client().newCall(new Request.Builder().url(file.url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new Exception("HTTP " + response.code());
                }
                // Falls back to the entity's size when the server reports no length (-1) or 0.
                long total = response.body().contentLength() > 0 ? response.body().contentLength() : file.size;
                long done = 0;
                int lastProgress = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (generation != startGeneration) {
                            throw new Exception("canceled");
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        // Progress covers the whole list: file index 1 of 4 at half done gives
                        // (100 + 50) / 4 = 37. With no known total, the current file counts as 0
                        // percent until the next one starts.
                        int progress = (int) ((index * 100 + (total > 0 ? done * 100 / total : 0)) / count);
                        // Events go out only when the integer percent changes, not on every 8 KB
                        // buffer.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            record.update(LoadStateEvent.LoadState.LOADING, progress);
                            EventBus.getDefault().post(new LoadStateEvent(LoadStateEvent.LoadState.LOADING));
                        }
                    }
                }
            }
            // When renameTo returns false, the whole download ends with this error and the .part
            // file is left behind.
            if (!part.renameTo(target)) {
                throw new Exception("cannot save " + target);
            }
        }
    }
}
