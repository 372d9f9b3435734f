package com.pelbelor.qiaokao.aphone.common.network;

import android.os.Looper;

import com.pelbelor.qiaokao.aphone.common.entity.VerificationEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Replies;
import server.StandInServer;
import zhl.common.request.ApiClass;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestManager;
import zhl.common.request.RequestResult;
import zhl.common.request.RequestTag;
import zhl.common.utils.AppTypeConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestFrameworkTest {

    /** The rows of RequestCodes for the request classes that compile on their own. */
    public static class Codes {
        /**
         * Only codes listed here can be created; create(999) returns null because no row declares
         * 999.
         */
        @ApiClass(ApiClassName = ThreeIsBindRequest.class)
        public static final int ApiCode110 = 110;
        @ApiClass(ApiClassName = LoginVerifyRequest.class)
        public static final int ApiCode112 = 112;
        @ApiClass(ApiClassName = ChoiceRjBookRequest.class)
        public static final int ApiCode483 = 483;
    }

    static class Recorder implements RequestCallback {
        /**
         * The calls are compared as a joined string such as "[result 112]", so both the order and
         * the count of callbacks are checked exactly.
         */
        final List<String> calls = new ArrayList<>();
        RequestResult result;
        String message;
        /**
         * Starts true and is combined with &=, so a single result delivered off the main thread
         * leaves it false permanently.
         */
        boolean onMain = true;

        @Override
        public void onRequestResult(RequestTag tag, RequestResult result) {
            calls.add("result " + tag.getType());
            this.result = result;
            onMain &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onRequestMessage(RequestTag tag, String message) {
            calls.add("message " + tag.getType());
            this.message = message;
        }

        @Override
        public void onRequestCancel() {
            calls.add("cancel");
        }
    }

    private String host;

    @Before
    public void setUp() {
        // The returned address is kept so tearDown can restore HOST_SERVER after the
        // unreachable-server test points it elsewhere.
        host = StandInServer.start();
        StandInServer.reset();
        RequestManager.setCodeClass(Codes.class);
    }

    @After
    public void tearDown() {
        AppTypeConfig.HOST_SERVER = host;
    }

    @Test
    public void codeMakesItsRequestAndTheReplyIsReadIntoItsType() throws Exception {
        assertNull(RequestFactory.create(999));
        final RequestTag verify = RequestFactory.create(112);
        assertEquals(112, verify.getType());
        final Recorder recorder = new Recorder();
        // The request is executed from a worker thread, yet onMain must stay true, so results have
        // to be delivered on the main looper.
        Thread worker = new Thread(() -> RequestManager.execute(verify, recorder));
        worker.start();
        worker.join();
        Replies.await();
        assertEquals("[result 112]", recorder.calls.toString());
        assertTrue(recorder.result.isSuccess());
        assertTrue(recorder.result.getData() instanceof VerificationEntity);
        assertTrue(recorder.onMain);

        // The textbook choice is stored by the server and answered back.
        Recorder choice = new Recorder();
        // The extra arguments 3 and 2 come back in the reply map as the strings "3" and "2" under
        // grade_id and volume.
        RequestManager.request(RequestFactory.create(483, 3, 2), choice);
        Replies.await();
        Map<?, ?> data = (Map<?, ?>) choice.result.getData();
        assertEquals("3", data.get("grade_id"));
        assertEquals("2", data.get("volume"));
    }

    @Test
    public void refusalAndUnreachableServerAreFailures() throws Exception {
        Recorder refused = new Recorder();
        RequestManager.request(RequestFactory.create(110, "open-1", "app-1"), refused);
        Replies.await();
        assertEquals("[result 110]", refused.calls.toString());
        assertFalse(refused.result.isSuccess());
        assertEquals("未绑定微信", refused.result.getMessage());
        assertNull(refused.result.getData());

        // Binding port 0 gets a free port, and closing the socket at the end of the block leaves
        // an address that refuses connections. On a failed connection the callback receives a
        // message, not a result, and the error listener receives exactly one entry.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppTypeConfig.HOST_SERVER = "http://127.0.0.1:" + closed.getLocalPort();
        }
        Recorder down = new Recorder();
        final List<Object> errors = new ArrayList<>();
        RequestManager.request(RequestFactory.create(112), down, errors::add);
        Replies.await();
        assertEquals("[message 112]", down.calls.toString());
        assertEquals(1, errors.size());
    }

    @Test
    public void cancelledRequestsAreNotDelivered() {
        Recorder cancelled = new Recorder();
        RequestTag tag = RequestFactory.create(112);
        RequestManager.request(tag, cancelled);
        // The tag is cancelled immediately after it is sent, so only onRequestCancel may be called
        // for it.
        tag.cancel();

        Recorder owned = new Recorder();
        Recorder other = new Recorder();
        RequestTag ownedTag = RequestFactory.create(112);
        // Tags 7 and 8 mark two owners; cancelAll(7) must cancel only the first, while the second
        // still gets its result.
        ownedTag.setTag(7);
        RequestTag otherTag = RequestFactory.create(112);
        otherTag.setTag(8);
        RequestManager.request(ownedTag, owned);
        RequestManager.request(otherTag, other);
        RequestManager.cancelAll(7);
        Replies.await();

        assertEquals("[cancel]", cancelled.calls.toString());
        assertEquals("[cancel]", owned.calls.toString());
        assertEquals("[result 112]", other.calls.toString());
    }
}
