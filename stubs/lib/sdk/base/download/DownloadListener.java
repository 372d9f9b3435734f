// Stand-in for the maker's download callbacks (book packages).
package lib.sdk.base.download;

public interface DownloadListener {
    void onPrepare(String taskId);

    void onStart(String taskId, long current, long max, float progress);

    void onProgress(String taskId, float progress, String speed);

    void onFinish(String taskId);

    /** true: the caller unzips the package itself. */
    boolean canInterceptZip(String taskId, String unzipFolderPath, String zipFilePath);

    void onUnzip(String taskId);

    void onZipSuccess(String taskId);

    void onError(String taskId, String message);
}
