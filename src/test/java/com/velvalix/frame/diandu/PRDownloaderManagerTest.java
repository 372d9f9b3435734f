/*
 * Drives the download manager through a whole book download and checks both the state codes it
 * posts on the EventBus and the state it reports when asked. Before each test the books are
 * served, marked bought and the order for "rj_linked" is synced, and only then is the class
 * registered, so the recorded states come from the test's own downloads. The on subscriber turns
 * every event into one int, which the tests wait on with Books.until and then check for order.
 * tearDown unregisters and resets the served data.
 */
package com.velvalix.frame.diandu;

import com.velvalix.frame.diandu.bean.BookList;
import com.velvalix.frame.diandu.bean.PRDownloadInfo;
import com.velvalix.frame.diandu.callback.ReqCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PRDownloaderManagerTest {
    /**
     * Download events may be posted from other threads while the test reads the list, so a
     * copy-on-write list keeps reads and appends apart.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private final PRDownloaderManager downloads = PRDownloaderManager.getInstance();

    @Subscribe
    public void on(PRDownloadInfo info) {
        // A full progress is recorded as 100 in place of the state, so a test can tell where the
        // download ended relative to the state changes.
        states.add(info.getProgress() == 100 ? 100 : info.getState());
    }

    @Before
    public void setUp() throws Exception {
        Books.serve();
        Books.bought(); // downloads are kept for the account's own books
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read.
        final boolean[] synced = new boolean[1];
        PRSDKManager.getInstance().syncOrder("rj_linked", new ReqCallBack() {
            public void onReqSuccess(Object data) {
                synced[0] = true;
            }

            public void onReqFailed(int code, String message) {
            }
        });
        Books.until(() -> synced[0]);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // EventBus.getDefault is one process-wide bus, so without this the subscriber would keep
        // collecting events in later tests.
        EventBus.getDefault().unregister(this);
        Books.reset();
    }

    @Test
    public void downloadPauseContinueCancel() throws Exception {
        BookList.TextbooksBean book = Books.b1();
        assertFalse(downloads.isDownloaded(book));
        downloads.download(book);
        Books.until(() -> states.contains(4));
        assertEquals(6, (int) states.get(0));
        // Full progress comes before state 3, and state 3 before state 4.
        assertTrue(states.indexOf(100) < states.indexOf(3));
        assertTrue(states.indexOf(3) < states.indexOf(4));
        assertTrue(downloads.isDownloaded(book));
        assertEquals(4, downloads.getDownloadBookState("b1"));
        assertEquals("b1", downloads.getDownloadedBooks().get(0).book_id);

        downloads.pauseDownloadOfBookID("b1");
        assertEquals(1, (int) states.get(states.size() - 1));
        assertEquals(1, downloads.getDownloadBookState("b1"));
        // Emptied so that seeing state 4 again proves the continued download finished anew.
        states.clear();
        downloads.continueDownloadOfBookID("b1");
        Books.until(() -> states.contains(4));

        downloads.cancleDownload("b1");
        assertFalse(downloads.isDownloaded(book));
        assertEquals(0, downloads.getDownloadBookState("b1"));
    }

    @Test
    public void aPackageThatFailsAfterTheStartIsNotLeftDownloading() throws Exception {
        // the package arrives cut short, so unzipping it fails
        File zip = new File(System.getProperty("qk.server.files"), "b1.zip");
        // Keeps only the first 60 bytes of the served zip.
        Files.write(zip.toPath(), Arrays.copyOf(Files.readAllBytes(zip.toPath()), 60));
        downloads.download(Books.b1());
        Books.until(() -> states.contains(5));
        assertEquals(5, downloads.getDownloadBookState("b1"));
    }

    @Test
    public void updateIsANewerTimeOrVersionThanDownloaded() throws Exception {
        downloads.download(Books.b1());
        Books.until(() -> states.contains(4));
        BookList.TextbooksBean remote = Books.b1();
        // An unchanged copy of the book has no update; each fresh b1 below then differs from the
        // download in one field only.
        assertFalse(downloads.hasUpdate(remote));
        remote.version = "3";
        assertTrue(downloads.hasUpdate(remote));
        remote = Books.b1();
        remote.modify_time = "1800000000";
        assertTrue(downloads.hasUpdate(remote));
    }
}
