// Stand-in for the maker's core download callbacks (library files).
package lib.sdk.core.download;

public interface DownloadListener {
    void onPending(String key);

    void onStart(String key, long downloaded, long total, float progress);

    void onProgress(String key, float progress, String info);

    void onFinish(String key);

    /** true: the caller unzips the package itself. */
    boolean canInterceptZip(String key, String zipPath, String unzipDir);

    void onUnzip(String key);

    void onZipSuccess(String key);

    void onError(String key, String error);
}
