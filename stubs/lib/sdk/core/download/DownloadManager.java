// Stand-in for the maker's core download manager: hands each download to the one DownloadEngine.
package lib.sdk.core.download;

import lib.sdk.base.download.DownloadEngine;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(String key, String url, final DownloadListener l) {
        DownloadEngine.getInstance().download(key, url, new lib.sdk.base.download.DownloadListener() {
            public void onPrepare(String id) { l.onPending(id); }
            public void onStart(String id, long c, long m, float p) { l.onStart(id, c, m, p); }
            public void onProgress(String id, float p, String s) { l.onProgress(id, p, s); }
            public void onFinish(String id) { l.onFinish(id); }
            public boolean canInterceptZip(String id, String dir, String zip) { return l.canInterceptZip(id, zip, dir); }
            public void onUnzip(String id) { l.onUnzip(id); }
            public void onZipSuccess(String id) { l.onZipSuccess(id); }
            public void onError(String id, String m) { l.onError(id, m); }
        });
    }
}
