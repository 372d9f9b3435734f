/*
 * Tests RechargePayManager across the three payment channels used here: 5 in the Alipay tests, 10
 * in the WeChat tests and 3 in the UnionPay tests. Host records the last request sent through
 * executeRequest. Results arrive by three routes: a message to payHandler, a call to
 * handlePayResult, or the static WXPayEntryActivity.callbackIntent, which the WeChat entry screen
 * reads. The central check is that RechargeCallbackActivity opens only for a confirmed payment.
 */
package com.pelbelor.qiaokao.aphone.common.recharge;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.pelbelor.hljqk.aphone.wxapi.WXPayEntryActivity;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.recharge.RechargeCallbackActivity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Replies;
import zhl.common.base.BaseActivity;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestManager;
import zhl.common.request.RequestTag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargePayManagerTest {


    /** The paying screen; keeps the last request it sent. */
    public static class Host extends BaseActivity {
        /**
         * Stays null when the manager stops before sending any request.
         */
        RequestTag sent;

        @Override
        public void executeRequest(RequestTag tag, RequestCallback callback) {
            sent = tag;
            super.executeRequest(tag, callback);
        }
    }

    private Host host;
    private RechargePayManager manager;

    @Before
    public void setUp() {
        host = Robolectric.setupActivity(Host.class);
        manager = new RechargePayManager(host);
        // callbackIntent is static, so it is cleared to keep one test's WeChat order from leaking
        // into another.
        WXPayEntryActivity.callbackIntent = null;
    }

    private void pay(int channel, int isEntrust) {
        // The amount 1999 comes back as the total fee "19.99" on the result page, and "vip-2" is
        // sent as the remark parameter.
        manager.startRecharge(2, channel, 1999, 8, 20, 0, 0, 0, "vip-2", isEntrust);
        Replies.await();
    }

    private void assertNoResultPage() {
        // Drains every started intent until none remain and fails if any of them targets the
        // result page.
        for (Intent next; (next = shadowOf(host).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(host, RechargeCallbackActivity.class), next.getComponent());
        }
    }

    @Test
    public void alipayOrderGoesToAlipayAndStaysUnpaid() throws Exception {
        pay(5, 0);
        assertEquals(115, host.sent.getType());
        assertEquals("vip-2", host.sent.getParams().get("remark"));
        // The toast arrives asynchronously. The test polls up to 100 times at 50 ms intervals,
        // about 5 seconds, idling the main looper on each pass.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNoResultPage();
    }

    @Test
    public void wechatNotInstalledOnlyToasts() {
        pay(10, 0);
        // When WeChat is missing, the manager shows the toast without sending any request.
        assertNull(host.sent);
        assertEquals("您还没有安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatOrdersLeaveTheResultPageForWechatsAnswer() {
        // Code 116 is executed directly with the manager as its callback, skipping startRecharge.
        // The reply must fill callbackIntent with the title and a trade number starting with "QK";
        // code 120 with isEntrust 1 must do the same.
        RequestManager.execute(RequestFactory.create(116, orderOf(0)), manager);
        Replies.await();
        Bundle extras = WXPayEntryActivity.callbackIntent.getExtras();
        assertEquals("微信支付", extras.getString("TITLE"));
        assertTrue(extras.getString("outTradeNo").startsWith("QK"));

        WXPayEntryActivity.callbackIntent = null;
        RequestManager.execute(RequestFactory.create(120, orderOf(1)), manager);
        Replies.await();
        assertTrue(WXPayEntryActivity.callbackIntent.getExtras().getString("outTradeNo").startsWith("QK"));
        assertNoResultPage();
    }

    private static RechargePayManager.RechargeOrder orderOf(int isEntrust) {
        RechargePayManager.RechargeOrder order = new RechargePayManager.RechargeOrder();
        order.payChannel = 10;
        order.rechargeType = 2;
        order.amountFen = 1999;
        order.isEntrust = isEntrust;
        return order;
    }

    @Test
    public void unionPayWithoutPluginOffersToInstallIt() {
        pay(3, 0);
        assertEquals(117, host.sent.getType());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("完成购买需要安装银联支付控件，是否安装？",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertNoResultPage();
    }

    @Test
    public void onlyAlipay9000OpensTheResultPage() {
        pay(5, 0);
        // Discards whatever the Alipay order started, so the next read can only be the result
        // page.
        shadowOf(host).getNextStartedActivity();
        // Status 8000 only shows the confirming toast. Status 9000 opens the page with
        // out_trade_no A100 and the fee 1999 shown as "19.99".
        send("resultStatus={8000};memo={};result={}");
        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
        assertNoResultPage();

        send("resultStatus={9000};memo={};result={\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"A100\"}}");
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(RechargeCallbackActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("A100", page.getStringExtra("outTradeNo"));
        assertEquals("19.99", page.getStringExtra("totalFee"));
    }

    private void send(String alipayResult) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = alipayResult;
        // Calls the handler directly and synchronously; what must be 1 for the manager to read the
        // result as an Alipay answer.
        manager.payHandler.handleMessage(msg);
    }

    @Test
    public void unionPayResultNeedsSignAndData() {
        pay(3, 0);
        // A success reply carrying only a sign counts as failed, and "cancel" shows the cancel
        // toast. Only a reply with both sign and data opens the page, with a "QK" trade number.
        manager.handlePayResult(10, 0, new Intent().putExtra("pay_result", "success").putExtra("result_data", "{\"sign\":\"s\"}"));
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        manager.handlePayResult(10, 0, new Intent().putExtra("pay_result", "cancel"));
        assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
        assertNoResultPage();

        manager.handlePayResult(10, 0, new Intent().putExtra("pay_result", "success")
                .putExtra("result_data", "{\"sign\":\"s\",\"data\":\"d\"}"));
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(RechargeCallbackActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("outTradeNo").startsWith("QK"));
    }

    @Test
    public void wechatsAnswerOpensTheResultPageOnlyWhenPaid() {
        // WeChat answers the screen <package name>.wxapi.WXPayEntryActivity
        Intent answer = new Intent().setClassName(host, host.getPackageName() + ".wxapi.WXPayEntryActivity");
        // Confirms the manifest declares the entry screen under the package name WeChat addresses.
        assertNotNull(host.getPackageManager().resolveActivity(answer, 0));
        // Fills callbackIntent as the WeChat order reply would, since the entry screen takes the
        // page's extras from it.
        WXPayEntryActivity.callbackIntent = new Intent().putExtra("TITLE", "微信支付").putExtra("outTradeNo", "W1")
                .putExtra("totalFee", "19.99").putExtra("rechargeType", 2);
        WXPayEntryActivity entry = Robolectric.setupActivity(WXPayEntryActivity.class);
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled payment must only show a toast and start nothing.
        entry.onResp(cancelled);
        assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(entry).getNextStartedActivity());

        entry = Robolectric.setupActivity(WXPayEntryActivity.class);
        // A fresh PayResp has errCode 0, which is treated as paid. The intent it starts is built
        // into a real result screen so the order number and fee can be read from its views.
        entry.onResp(new PayResp());
        Intent page = shadowOf(entry).getNextStartedActivity();
        RechargeCallbackActivity result = Robolectric.buildActivity(RechargeCallbackActivity.class, page).setup().get();
        assertEquals("W1", ((TextView) result.findViewById(R.id.tv_recharge_order_no)).getText().toString());
        assertEquals("19.99", ((TextView) result.findViewById(R.id.tv_recharge_total_fee)).getText().toString());
    }
}
