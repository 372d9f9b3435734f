// Stand-in for the reader's book-loading callbacks.
package sdk.frame.core.reader.listener;

import com.velvalix.frame.pepbook.bean.PepBook;

public interface BookLoadCallback {
    void onProgress(float progress);

    void onBookOpened(PepBook book);

    void onBookOpenFailed(PepBook book, String reason);

    void onBookLoading(PepBook book);
}
