/*
 * Checks the SDK manager against the book data served by Books.serve: settings after app start,
 * order sync per account, device listing and removal, logout, the book list and a catalogue. Each
 * call is asynchronous, so the sync and ask helpers hand it a callback that writes success data
 * into slot 0 and a failure code into slot 1 of a two-slot array, then wait until either slot is
 * set. The HTTP error case instead points AppTypeConfig.HOST_SERVER at a local server that answers
 * 503, and puts the old host back in finally.
 */
package com.velvalix.frame.diandu;

import android.app.Application;

import com.velvalix.frame.diandu.bean.BookList;
import com.velvalix.frame.diandu.bean.CataLogBean;
import com.velvalix.frame.diandu.callback.ReqCallBack;
import com.velvalix.frame.diandu.config.AppConfig;
import com.velvalix.frame.diandu.utils.CatalogUtils;
import com.velvalix.frame.diandu.utils.PrefsUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import zhl.common.utils.AppTypeConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PRSDKManagerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Books.serve();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Books.reset();
    }

    private Object[] sync(String account) throws Exception {
        final Object[] reply = new Object[2];
        PRSDKManager.getInstance().syncOrder(account, new ReqCallBack() {
            public void onReqSuccess(Object data) {
                reply[0] = data;
            }

            public void onReqFailed(int code, String message) {
                reply[1] = code;
            }
        });
        Books.until(() -> reply[0] != null || reply[1] != null);
        return reply;
    }

    @Test
    public void appStartsTheSdkAndOrderSyncGrantsTheBoughtBooks() throws Exception {
        assertEquals("YOUR_RJ_APP_KEY", AppConfig.appKey);
        assertEquals(app.getFilesDir() + File.separator + "book", AppConfig.bookDir);
        // Before the books are marked bought, a sync still succeeds with a String, yet grants no
        // book.
        assertTrue(sync("rj_linked")[0] instanceof String);
        assertFalse(PRSDKManager.getInstance().hasBuy("b1"));

        Books.bought();
        // Once bought, the same sync grants b1 but not b2, lists four devices and saves the
        // account's token in prefs under the account name.
        Object[] reply = sync("rj_linked");
        assertTrue(reply[0] instanceof String);
        assertTrue(PRSDKManager.getInstance().hasBuy("b1"));
        assertFalse(PRSDKManager.getInstance().hasBuy("b2"));
        assertEquals(4, PRSDKManager.getInstance().getDevices().size());
        assertEquals("tok-linked", PrefsUtil.getValue(app, "rj_linked"));
        final Object[] removed = new Object[1];
        // Removing two of the devices reports success with a String.
        PRSDKManager.getInstance().removeDevices("rj_linked", java.util.Arrays.asList("d1", "d2"), new ReqCallBack() {
            public void onReqSuccess(Object data) {
                removed[0] = data;
            }

            public void onReqFailed(int code, String message) {
                removed[0] = code;
            }
        });
        Books.until(() -> removed[0] != null);
        assertTrue(removed[0] instanceof String);

        // logging out takes the books away again
        PRSDKManager.getInstance().setLogin(false);
        assertFalse(PRSDKManager.getInstance().hasBuy("b1"));
    }

    @Test
    public void deviceRemovalAnsweredWithAnHttpErrorIsReportedAsFailed() throws Exception {
        // Port 0 takes any free loopback port; a length of -1 sends the 503 with no body.
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        down.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        String host = AppTypeConfig.HOST_SERVER;
        AppTypeConfig.HOST_SERVER = "http://" + down.getAddress().getHostString() + ":" + down.getAddress().getPort();
        // The token a sync would have saved, since this test never syncs.
        PrefsUtil.putString(app, "rj_linked", "tok-linked");
        final Object[] removed = new Object[1];
        try {
            PRSDKManager.getInstance().removeDevices("rj_linked", java.util.Arrays.asList("d1"), new ReqCallBack() {
                public void onReqSuccess(Object data) {
                    removed[0] = data;
                }

                public void onReqFailed(int code, String message) {
                    removed[0] = code;
                }
            });
            Books.until(() -> removed[0] != null);
        } finally {
            AppTypeConfig.HOST_SERVER = host;
            down.stop(0);
        }
        // The 503 reaches the caller through onReqFailed with code 914.
        assertEquals(914, removed[0]);
    }

    @Test
    public void deviceLimitIsReportedAndGrantsNothing() throws Exception {
        // Account "rj_full" fails the sync with code 93 and is granted nothing.
        assertEquals(93, sync("rj_full")[1]);
        assertFalse(PRSDKManager.getInstance().hasBuy("b1"));
    }

    private Object[] ask(boolean list, String id) throws Exception {
        final Object[] reply = new Object[2];
        ReqCallBack callback = new ReqCallBack() {
            public void onReqSuccess(Object data) {
                reply[0] = data;
            }

            public void onReqFailed(int code, String message) {
                reply[1] = code;
            }
        };
        // true asks for the account's book list, false for the catalogue of one book id.
        if (list) PRSDKManager.getInstance().getAllBookList(id, callback);
        else PRSDKManager.getInstance().getBookCatalogById(id, callback);
        Books.until(() -> reply[0] != null || reply[1] != null);
        return reply;
    }

    @Test
    public void bookListAndCatalogue() throws Exception {
        BookList books = (BookList) ask(true, "rj_linked")[0];
        // The first book sits under booklist[0].grade[0].textbooks[0].
        assertEquals("b1", books.booklist.get(0).grade.get(0).textbooks.get(0).book_id);
        CataLogBean catalog = (CataLogBean) ask(false, "b1")[0];
        // Page 3 falls in the catalogue node named "Unit 2".
        assertEquals("Unit 2", CatalogUtils.findCatalogByPage(catalog.getNodes(), 3).getNodeName());
        // An unknown book id yields no success data.
        assertEquals(null, ask(false, "b9")[0]);
    }
}
