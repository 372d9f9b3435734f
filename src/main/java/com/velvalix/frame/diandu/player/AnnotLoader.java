/*
 * Downloads the missing audio files of one page's hotspots on a background thread, one file after
 * another, and reports through EventBus. Each loadAnnots interrupts the previous worker, so the
 * latest page takes over. The worker checks the interrupt flag only before each file and posts 3
 * when it stops. Each file is written under a temporary name and renamed into place, so a cut-off
 * download does not look present to the player.
 */
package com.velvalix.frame.diandu.player;

import android.app.Activity;

import com.google.gson.Gson;
import com.velvalix.frame.diandu.PRSDKManager;
import com.velvalix.frame.diandu.bean.AnnotInfo;
import com.velvalix.frame.diandu.config.AppConfig;
import com.velvalix.frame.diandu.event.ResourseDownloadEvent;
import com.velvalix.frame.diandu.network.HttpClientFactory;
import com.velvalix.frame.diandu.utils.FileStorage;
import com.velvalix.frame.diandu.utils.PRFileUtil;
import com.velvalix.frame.diandu.utils.PrefsUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the audio of a page's hotspots that is not on disk yet (signed resource URLs) and tells
 * the reader through ResourseDownloadEvent: 0 started, 1 tip (progress or a failed file), 2 done, 3 stopped.
 */
public class AnnotLoader<T extends Activity> {
    private final T activity;
    /**
     * The current download thread. loadAnnots replaces it and interrupt clears it, both under this
     * object's lock.
     */
    private Thread worker;

    public AnnotLoader(T activity) {
        this.activity = activity;
    }

    /**
     * Each entry of contents is the JSON of an AnnotInfo. The page number is used only in the
     * thread's name.
     */
    public synchronized void loadAnnots(int page, final ArrayList<String> contents) {
        // Stops the previous page's worker first. That worker may still post a tip, or a final 2,
        // for the file it is on.
        interrupt();
        worker = new Thread(new Runnable() {
            public void run() {
                load(contents);
            }
        }, "annot-loader-" + page);
        worker.start();
    }

    public synchronized void interrupt() {
        if (worker != null) worker.interrupt();
        worker = null;
    }

    private void load(List<String> contents) {
        List<String> paths = new ArrayList<>();
        for (String c : contents) {
            try {
                String path = new Gson().fromJson(c, AnnotInfo.class).getResOnPath();
                // Each resource path is kept once, and paths already present under the book root
                // are skipped. For example, three hotspots sharing a.mp3 plus one whose b.mp3 is
                // on disk give [a.mp3]. Bad JSON is only logged.
                if (path != null && !paths.contains(path) && !new File(FileStorage.getRootPath() + path).isFile()) paths.add(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When nothing needs fetching, the worker posts done at once and skips the started state.
        if (paths.isEmpty()) {
            post(2, "");
            return;
        }
        post(0, "");
        // The stored key is read once and goes into every URL signature of this run.
        String key = PrefsUtil.getString(activity, AppConfig.prefKey);
        for (int i = 0; i < paths.size(); i++) {
            // Because the flag is checked only here, a stop takes effect after the current file
            // has finished.
            if (Thread.currentThread().isInterrupted()) {
                post(3, "");
                return;
            }
            File file = new File(FileStorage.getRootPath() + paths.get(i));
            // The body is written to a sibling with a _tmp suffix; the real name appears only
            // after the rename.
            File tmp = new File(file.getPath() + "_tmp");
            // The configured suffix opens the query string, so buildSignedUrl appends book_id,
            // flag, ts and sign after '&'.
            String url = HttpClientFactory.getResourceUrl() + paths.get(i) + "?" + AppConfig.urlSuffix;
            Request request = new Request.Builder()
                    .url(PRFileUtil.encodeString(HttpClientFactory.buildSignedUrl(AppConfig.getBookId(), key, url, "0"))).build();
            try (Response r = PRSDKManager.getInstance().getOkHttpClient().newCall(request).execute()) {
                // Any status outside 200–299 is handled like a network error and falls into the
                // catch.
                if (!r.isSuccessful()) throw new java.io.IOException("HTTP " + r.code());
                // Nested resource paths need their folders created before the temp file can be
                // opened.
                file.getParentFile().mkdirs();
                try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                }
                tmp.renameTo(file);
                // The tip counts handled files, so finishing the second of five posts "2/5".
                post(1, (i + 1) + "/" + paths.size());
            } catch (Exception e) {
                // the hotspot then reports its missing file when played
                post(1, "资源加载失败");
            }
        }
        // Done is posted even when some files failed.
        post(2, "");
    }

    /**
     * Events are posted from the worker thread, so subscribers using the default thread mode run
     * on that thread.
     */
    private void post(int state, String tip) {
        EventBus.getDefault().post(new ResourseDownloadEvent(state, tip));
    }
}
