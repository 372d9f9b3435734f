// Stand-in for FolioReader: a plain reader that opens the EPUB (file path or file:///android_asset/...), lists its chapters, and reports the read position it stands at (restored or the first chapter).
package com.folioreader;

import android.content.Context;
import android.util.Log;

import com.folioreader.model.ReadPosition;
import com.folioreader.model.ReadPositionImpl;
import com.folioreader.util.AppUtil;
import com.folioreader.util.ReadPositionListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FolioReader {

    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static FolioReader singleton;

    private final Context context;
    private ReadPositionListener readPositionListener;
    private ReadPosition readPosition;
    private Config config;
    private boolean overrideConfig;

    private FolioReader(Context context) {
        this.context = context;
    }

    /** Like the library, finds the application itself. */
    public static synchronized FolioReader get() {
        if (singleton == null) {
            try {
                Context app = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                singleton = new FolioReader(app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return singleton;
    }

    public FolioReader setReadPositionListener(ReadPositionListener listener) {
        readPositionListener = listener;
        return this;
    }

    public FolioReader setReadPosition(ReadPosition readPosition) {
        this.readPosition = readPosition;
        return this;
    }

    public FolioReader setConfig(Config config, boolean overrideConfig) {
        this.config = config;
        this.overrideConfig = overrideConfig;
        return this;
    }

    /**
     * No reader screen is started here, unlike the library, which launches its reading activity.
     */
    public FolioReader openBook(String assetOrSdcardPath) {
        Config saved = AppUtil.getSavedConfig(context);
        if (config != null && (overrideConfig || saved == null)) {
            AppUtil.saveConfig(context, config);
        }
        List<String> chapters = new ArrayList<>();
        try (InputStream in = assetOrSdcardPath.startsWith(ASSET_PREFIX)
                ? context.getAssets().open(assetOrSdcardPath.substring(ASSET_PREFIX.length()))
                : new FileInputStream(assetOrSdcardPath);
             ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                if (e.getName().endsWith(".xhtml") || e.getName().endsWith(".html")) {
                    chapters.add(e.getName());
                }
            }
        } catch (IOException e) {
            Log.e("FolioReader", "can't open " + assetOrSdcardPath, e);
            return this;
        }
        if (chapters.isEmpty()) {
            Log.e("FolioReader", "no chapters in " + assetOrSdcardPath);
            return this;
        }
        String bookId = assetOrSdcardPath.substring(assetOrSdcardPath.lastIndexOf('/') + 1);
        ReadPosition position = readPosition;
        if (position == null || !chapters.contains(position.getChapterHref())) {
            position = new ReadPositionImpl(bookId, chapters.get(0), 0);
        }
        // Called once, right away; the library reports positions later, as the reader moves and
        // closes.
        if (readPositionListener != null) {
            readPositionListener.saveReadPosition(position);
            readPositionListener.saveReadContentPosition(position.getChapterIndex());
        }
        return this;
    }
}
