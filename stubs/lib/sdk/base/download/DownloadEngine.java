// Stand-in for the maker's download engine: fetches a URL to <storage>/<task>.zip over OkHttp (resuming a paused file), unzips into <storage>/<task>/ and reports to the listener from its worker thread.
package lib.sdk.base.download;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import sdk.base.core.net.NetManager;

public class DownloadEngine {
    private static final DownloadEngine INSTANCE = new DownloadEngine();
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private File defaultDir;

    public static DownloadEngine getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Object config) {
        defaultDir = new File(context.getFilesDir(), "download");
    }

    File dir() {
        String d = NetManager.getInstance().getStorageDir();
        return d != null ? new File(d) : defaultDir;
    }

    public void download(String taskId, String url, DownloadListener listener) {
        if (isDownloading(taskId)) return;
        Task t = new Task(taskId, url, listener);
        tasks.put(taskId, t);
        listener.onPrepare(taskId);
        new Thread(t, "download-" + taskId).start();
    }

    public boolean isDownloading(String taskId) {
        return tasks.containsKey(taskId);
    }

    public void pause(String taskId) {
        Task t = tasks.remove(taskId);
        if (t != null) t.stopped = true;
    }

    public void cancel(String taskId) {
        Task t = tasks.remove(taskId);
        if (t != null) t.stopped = true;
        new File(dir(), taskId + ".zip").delete();
    }

    class Task implements Runnable {
        final String id, url;
        final DownloadListener listener;
        volatile boolean stopped;

        Task(String id, String url, DownloadListener listener) {
            this.id = id;
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void run() {
            File dir = dir();
            File zip = new File(dir, id + ".zip");
            try {
                dir.mkdirs();
                long have = zip.length();
                Request.Builder rb = new Request.Builder().url(url);
                if (have > 0) rb.header("Range", "bytes=" + have + "-");
                try (Response r = client.newCall(rb.build()).execute()) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    boolean append = r.code() == 206;
                    if (!append) have = 0;
                    long total = have + r.body().contentLength();
                    listener.onStart(id, have, total, total > 0 ? have * 100f / total : 0);
                    long start = System.currentTimeMillis(), got = 0;
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(zip, append)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            if (stopped) return;
                            out.write(buf, 0, n);
                            got += n;
                            long ms = Math.max(1, System.currentTimeMillis() - start);
                            listener.onProgress(id, total > 0 ? (have + got) * 100f / total : 0, got * 1000 / ms / 1024 + "KB/s");
                        }
                    }
                }
                if (stopped) return;
                listener.onFinish(id);
                File folder = new File(dir, id);
                if (!listener.canInterceptZip(id, folder.getPath(), zip.getPath())) {
                    listener.onUnzip(id);
                    unzip(zip, folder);
                    zip.delete();
                    listener.onZipSuccess(id);
                }
            } catch (Exception e) {
                if (!stopped) listener.onError(id, "" + e.getMessage());
            } finally {
                tasks.remove(id, this);
            }
        }
    }

    static void unzip(File zip, File folder) throws IOException {
        String root = folder.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry e;
            byte[] buf = new byte[8192];
            while ((e = in.getNextEntry()) != null) {
                File f = new File(folder, e.getName());
                if (!f.getCanonicalPath().startsWith(root)) throw new IOException("bad entry " + e.getName());
                if (e.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                f.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(f)) {
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                }
            }
        }
    }
}
