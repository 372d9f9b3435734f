// Stand-in for the maker's reader over Foxit (a renderer): a plain reader that opens the book file (read as JSON {"pages":[[annot content,...],...]} in place of a PDF), fetching it from the book's URL into its path first when missing, and reports through the callbacks on the main thread.
package sdk.frame.core.reader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.foxit.uiextensions.config.Config;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velvalix.frame.pepbook.bean.PepBook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import sdk.frame.core.reader.listener.BookLoadCallback;

public class PdfViewManager {
    private static final PdfViewManager INSTANCE = new PdfViewManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BookReader reader;
    private BookLoadCallback callback;

    public static PdfViewManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, ViewGroup container, boolean nightMode, Config config) {
        if (reader != null) reader.release();
        reader = new BookReader(activity, container);
    }

    public BookReader getReader() {
        return reader;
    }

    void released(BookReader r) {
        if (reader == r) reader = null;
    }

    public void setBookLoadCallback(BookLoadCallback callback) {
        this.callback = callback;
    }

    public void loadBook(final PepBook book) {
        final BookReader r = reader;
        main.post(new Runnable() {
            public void run() {
                if (callback != null) callback.onBookLoading(book);
            }
        });
        new Thread(new Runnable() {
            public void run() {
                try {
                    File file = new File(book.getPdfPath());
                    if (!file.exists() && book.getUrl() != null) fetch(book.getUrl(), file);
                    final List<List<String>> pages = new ArrayList<>();
                    try (Reader in = new InputStreamReader(new java.io.FileInputStream(file), "UTF-8")) {
                        for (JsonElement p : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("pages")) {
                            List<String> annots = new ArrayList<>();
                            for (JsonElement a : p.getAsJsonArray()) annots.add(a.isJsonPrimitive() ? a.getAsString() : a.toString());
                            pages.add(annots);
                        }
                    }
                    main.post(new Runnable() {
                        public void run() {
                            book.setTotalPage(pages.size());
                            if (r != null) r.open(pages);
                            if (callback != null) callback.onBookOpened(book);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        public void run() {
                            if (callback != null) callback.onBookOpenFailed(book, "" + e.getMessage());
                        }
                    });
                }
            }
        }, "pdf-load").start();
    }

    private void fetch(String url, File file) throws Exception {
        file.getParentFile().mkdirs();
        File tmp = new File(file.getPath() + "_tmp");
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!r.isSuccessful()) throw new java.io.IOException("HTTP " + r.code());
            long total = r.body().contentLength(), got = 0;
            try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    got += n;
                    final float p = total > 0 ? got * 100f / total : 0;
                    main.post(new Runnable() {
                        public void run() {
                            if (callback != null) callback.onProgress(p);
                        }
                    });
                }
            }
        }
        if (!tmp.renameTo(file)) throw new java.io.IOException("rename " + file);
    }
}
