/*
 * Runs a recharge payment from the order data to the matching payment SDK and on to the success
 * page. startRecharge fills the shared orderParams, and dispatchPayment sends a server request
 * chosen by pay channel. onRequestResult receives that request's payment data and starts Alipay,
 * WeChat Pay (plain or through an entrust web page) or UnionPay. Results return by separate paths:
 * Alipay's result string through payHandler, UnionPay's through handlePayResult with a returned
 * Intent, and WeChat's success-page data through the static WXPayEntryActivity.callbackIntent.
 * Every path reads orderParams for the amount and recharge type.
 */
package com.pelbelor.qiaokao.aphone.common.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.pelbelor.hljqk.aphone.wxapi.WXPayEntryActivity;
import com.pelbelor.qiaokao.aphone.App;
import com.pelbelor.qiaokao.aphone.activity.recharge.PayResult;
import com.pelbelor.qiaokao.aphone.activity.recharge.RechargeCallbackActivity;
import com.pelbelor.qiaokao.aphone.common.dialog.CommonDialog;
import com.pelbelor.qiaokao.aphone.common.entity.AlipayEntity;
import com.pelbelor.qiaokao.aphone.common.entity.UnionPayEntity;
import com.pelbelor.qiaokao.aphone.common.entity.WXEntrustInfo;
import com.pelbelor.qiaokao.aphone.common.entity.WXPayEntity;
import com.pelbelor.qiaokao.aphone.common.helper.StatisticsHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import zhl.common.base.BaseActivity;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestResult;
import zhl.common.request.RequestTag;
import zhl.common.utils.ToastUtil;

/**
 * 充值支付管理器
 */

public class RechargePayManager implements RequestCallback {

    /**
     * Drives one recharge per instance. startRecharge fills orderParams, and onRequestResult passes the
     * server's payment data to Alipay, WeChat or UnionPay. Later callbacks read orderParams, so
     * starting another order replaces the amount and type they report.
     */
    private static final int WHAT_PAY_RESULT = 1;
    /**
     * Mode argument passed as the last parameter of the UPPayAssistEx.startPay call; nothing in
     * this class changes it.
     */
    private final String unionPayMode = "00";
    /**
     * Internal order number from the latest UnionPay (tag 117) response; openCallbackPage reports
     * it, so it stays "" if no UnionPay response has arrived yet.
     */
    private String internalOrderNo = "";
    /**
     * Runs the requests, shows toasts and loading, and hosts the payment SDKs; every result path
     * reports through it.
     */
    private BaseActivity activity;

    // appId注册到微信
    private IWXAPI wxApi;

    /**
     * Shared order state: created by initWxApi, filled by startRecharge, sent as the request
     * parameter, and read again by every result path for amount and recharge type.
     */
    private RechargeOrder orderParams;

    /**
     * Created in the private constructor with no Looper argument, so it delivers Alipay results on
     * the thread that built this manager.
     */
    Handler payHandler;

    private RechargePayManager() {
        payHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_PAY_RESULT:
                        // A null result string shows a failure toast and stops before any parsing.
                        if ((msg == null || msg.obj == null) && activity != null) {
                            ToastUtil.showToast(activity, "支付失败！");
                            return;
                        }

                        PayResult payResult = new PayResult((String) msg.obj);
                        payResult.parse();

                        String[] resultInfo = payResult.getResultInfo();
                        String gatewayMsg = payResult.getMemo();
                        if (activity != null) {
                            // The gateway memo takes priority for the toast; resultInfo[1] is
                            // shown only when the memo is null or empty.
                            if (gatewayMsg != null && !"".equals(gatewayMsg)) {
                                ToastUtil.showToast(activity, gatewayMsg);
                            } else {
                                ToastUtil.showToast(activity, resultInfo[1]);
                            }

                            // Only status "9000" records event 113 and opens the success page; any
                            // other status ends after the toast.
                            if ("9000".equals(resultInfo[0])) {
                                String orderNo = payResult.getOutTradeNo();
                                // The amount is kept in fen, so 1990 becomes 1990 / 100f = 19.9,
                                // formatted as "19.90".
                                String totalFee = String.format("%.2f", orderParams.amountFen / 100f);
                                StatisticsHelper.recordEvent(113);
                                RechargeCallbackActivity.start(activity, "支付宝支付", orderParams.rechargeType, orderNo, totalFee);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public RechargePayManager(BaseActivity activity) {
        // this() must run first so that payHandler exists before any Alipay thread can post to it.
        this();

        this.activity = activity;

        initWxApi();
    }

    /**
     * Creates the WeChat API handle for the WXAPP_ID metadata value and registers it, then
     * replaces orderParams with a fresh RechargeOrder; the constructor calls it, and calling it
     * again discards the current order's fields.
     */
    public void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this.activity, ToastUtil.getMetaData("WXAPP_ID", this.activity));
        wxApi.registerApp(ToastUtil.getMetaData("WXAPP_ID", this.activity));

        orderParams = new RechargeOrder();
    }

    public void startRecharge(int rechargeType, int payChannel, int amountFen, int productId, int extraId, int userId
            , int courseId, int classId, String extraData, int isEntrust) {
        // Writes each order field and then dispatches; extraData is copied into both extraData and
        // remark.
        orderParams.rechargeType = rechargeType;
        orderParams.payChannel = payChannel;
        orderParams.amountFen = amountFen;
        orderParams.productId = productId;
        orderParams.extraId = extraId;
        // A userId of 0 means the signed-in user, read from App.getUserInfo().
        orderParams.userId = userId == 0 ? App.getUserInfo().user_id : userId;
        orderParams.courseId = courseId;
        orderParams.classId = classId;
        orderParams.extraData = extraData;
        orderParams.remark = extraData;
        orderParams.isEntrust = isEntrust;
        dispatchPayment();
    }

    private void dispatchPayment() {
        // The channel picks the request tag: 5 sends 115 (answered with Alipay data), 3 sends 117
        // (UnionPay), and 10 sends 120 or 116 (WeChat). Any other channel sends nothing, so no
        // result callback follows.
        if (orderParams.payChannel == 5) {
            activity.executeRequest(RequestFactory.create(115, orderParams), this);
        } else if (orderParams.payChannel == 3) {
            activity.executeRequest(RequestFactory.create(117, orderParams), this);
        } else if (orderParams.payChannel == 10) {
            // No request is sent here, so onRequestResult never runs for this order.
            if (!wxApi.isWXAppInstalled()) {
                // With WeChat missing, only this toast is shown; when it is installed, one of the
                // two requests below is sent and its answer arrives in onRequestResult.
                activity.showToast("您还没有安装微信，请先安装微信");
            } else {
                // 如果是签约微信支付，这里传递的参数是不一样的
                if (orderParams.isEntrust == 1) {
                    activity.executeRequest(RequestFactory.create(120, orderParams), this);
                } else {
                    activity.executeRequest(RequestFactory.create(116, orderParams), this);
                }
            }
        }
    }

    @Override
    public void onRequestResult(RequestTag tag, RequestResult result) {
        // Branches on the request tag; hideLoading runs at the end whichever branch is taken.
        int tagCode = tag.getType();
        if (result.isSuccess()) {
            if (tagCode == 115) {
                // 调用支付宝支付
                final AlipayEntity payInfo = (AlipayEntity) result.getData();
                if (payInfo != null) {
                    // PayTask.pay blocks until the Alipay flow returns its result string, so it
                    // runs on a new thread and passes the string to payHandler for the toast and
                    // page work. If pay throws, the trace is printed and no message is posted.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                PayTask alipay = new PayTask(activity);
                                String ret = alipay.pay(payInfo.getSign(), true);
                                Message msg = new Message();
                                msg.what = WHAT_PAY_RESULT;
                                msg.obj = ret;
                                payHandler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            } else if (tagCode == 116 || tagCode == 119) {
                WXPayEntity payInfo = (WXPayEntity) result.getData();
                if (payInfo != null){
                    // The app id is registered again before sendReq, with the same WXAPP_ID value
                    // used in initWxApi.
                    wxApi.registerApp(ToastUtil.getMetaData("WXAPP_ID", activity));

                    PayReq req = new PayReq();
                    req.appId = payInfo.getApp_id();
                    req.partnerId = payInfo.getPartner_id();
                    req.prepayId = payInfo.getPrepay_id();
                    req.nonceStr = payInfo.getNoncestr();
                    // PayReq.timeStamp is a String, so the server's value is converted with + "".
                    req.timeStamp = payInfo.getTimestamp() + "";
                    req.packageValue = payInfo.getPackage_value();
                    req.sign = payInfo.getSign();

                    // The return value is ignored; the payment outcome does not come back through
                    // this method.
                    wxApi.sendReq(req);

                    // 购买成功页参数
                    Intent intent = new Intent();
                    // The success-page extras go into a static field of WXPayEntryActivity instead
                    // of being passed in a call, so only the latest WeChat order's values are kept
                    // there.
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", "微信支付");
                    bundle.putString("outTradeNo", payInfo.getInternal_no());
                    bundle.putString("totalFee", String.format("%.2f", orderParams.amountFen / 100f));
                    bundle.putInt("rechargeType", orderParams.rechargeType);
                    intent.putExtras(bundle);
                    WXPayEntryActivity.callbackIntent = intent;
                }
            } else if (tagCode == 117) {
                UnionPayEntity paymentInfo = (UnionPayEntity) result.getData();
                if (paymentInfo != null) {
                    // A null or empty out_order_no, the value startPay needs as its order
                    // argument, ends here with a retry toast.
                    if (paymentInfo.getOut_order_no() == null || "".equals(paymentInfo.getOut_order_no())) {
                        activity.showToast("请求失败，请重试");
                    } else {
                        // Saved before the plugin starts, so that openCallbackPage can show it
                        // after a UnionPay success.
                        internalOrderNo = paymentInfo.getInternal_order_no();
                        int ret = UPPayAssistEx.startPay(activity, null, null, paymentInfo.getOut_order_no(),
                                unionPayMode);
                        // -1：未安装银联支付控件
                        if (ret == -1) {
                            // The dialog cannot be dismissed with back or an outside touch, so the
                            // user must choose install or cancel.
                            final CommonDialog dialog = new CommonDialog(activity);
                            dialog.setMessage("完成购买需要安装银联支付控件，是否安装？");
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setPositiveButton("确定", new View.OnClickListener() {
                                @SensorsDataInstrumented
                                @Override
                                public void onClick(View view) {
                                    UPPayAssistEx.installUPPayPlugin(activity);
                                    dialog.dismissDialog();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @SensorsDataInstrumented
                                @Override
                                public void onClick(View view) {
                                    dialog.dismissDialog();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                            dialog.showDialog();
                        }
                    }
                }
            } else if (tagCode == 120) {
                // 微信签约
                WXEntrustInfo wxInfo = (WXEntrustInfo) result.getData();
                if (wxInfo != null) {
                    // 直接打开H5支付页
                    this.openWxEntrustPage(wxInfo.url);

                    // 购买成功页参数
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", "微信支付");
                    bundle.putString("outTradeNo", wxInfo.internal_order_no);
                    bundle.putString("totalFee", String.format("%.2f", orderParams.amountFen / 100f));
                    bundle.putInt("rechargeType", orderParams.rechargeType);
                    intent.putExtras(bundle);
                    WXPayEntryActivity.callbackIntent = intent;
                }
            }
        } else {
            // On failure the server's message is toasted, and hideLoading below still runs.
            activity.showToast(result.getMessage());
        }
        activity.hideLoading();
    }

    // 跳转H5页支付
    private void openWxEntrustPage(String url) {
        // Registers the configured WXAPP_ID again before sending the OpenWebview request.
        String effectAppId = ToastUtil.getMetaData("WXAPP_ID", activity);
        wxApi.registerApp(effectAppId);
        OpenWebview.Req req = new OpenWebview.Req();
        req.url = url;
        wxApi.sendReq(req);
    }

    @Override
    public void onRequestMessage(RequestTag tag, String error) {
        // Request errors arrive here instead of in onRequestResult, so loading is hidden here as
        // well.
        activity.hideLoading();
        activity.showToast(error);
    }

    /**
     * Reads the UnionPay outcome from the returned Intent's extras. requestCode and resultCode are
     * not checked, so the caller decides which Intents to pass in. A null Intent or a missing
     * pay_result does nothing.
     */
    public void handlePayResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }

        String msg = "";
        String str;// 支付结果
        Bundle bundle = data.getExtras();

        str = bundle.getString("pay_result");
        if (str == null) {
            return;
        }

        // Matching ignores case; a value other than success, fail or cancel leaves msg empty, so
        // no toast is shown.
        if (str.equalsIgnoreCase("success")) {
            // Without result_data, success is accepted as it is.
            if (!data.hasExtra("result_data")) {
                openCallbackPage();
                return;
            }

            String result = bundle.getString("result_data");
            try {
                // The JSON must contain both sign and data, because getString throws JSONException
                // for a missing key and that turns the outcome into a failure toast. The values
                // read are not used.
                JSONObject resultJson = new JSONObject(result);
                resultJson.getString("sign");
                resultJson.getString("data");
                // 支付成功直接跳充值成功页面，不提示
                msg = "";
                openCallbackPage();
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "支付失败！";
            }
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }
        // An empty msg, as on success, shows nothing.
        if (activity != null && !ToastUtil.isEmpty((Object) msg)) {
            ToastUtil.showToast(activity, msg);
        }
    }

    private void openCallbackPage() {
        // Combines the current orderParams amount and type with the internalOrderNo saved from the
        // last UnionPay response, under the UnionPay title.
        String totalFee = String.format("%.2f", orderParams.amountFen / 100f);
        StatisticsHelper.recordEvent(113);
        RechargeCallbackActivity.start(activity, "银联支付", orderParams.rechargeType, internalOrderNo, totalFee);
    }

    public void release() {
    }

    /**
     * Serializable order passed as the request parameter for tags 115, 116, 117 and 120; amountFen
     * is in fen, hundredths of a yuan, so 500 means 5.00.
     */
    public static class RechargeOrder implements Serializable {
        public int payChannel;// 支付渠道
        public int rechargeType;// 充值类型
        public int amountFen;// 支付金额，单位：分
        public int productId;// 商品ID
        public int extraId;// 额外ID
        /**
         * A long, while startRecharge takes an int userId and widens it on assignment.
         */
        public long userId;// 用户ID
        public int courseId;// 课程ID
        public int classId;// 班级ID
        public String remark;// 备注信息
        public int isEntrust;// 是否免密支付 1需要签约 0不需要签约
        public String extraData = "";// 附加数据
    }

}
