/*
 * Receives the WeChat pay result. onCreate and onNewIntent pass each incoming intent to an IWXAPI,
 * built with the app id looked up under the key WXAPP_ID, and that API calls onResp. A successful
 * pay response opens RechargeCallbackActivity with the title, recharge type, order number and fee
 * read from the static callbackIntent. A cancel or any other error shows a toast instead, and
 * onResp finishes the screen after every response.
 */
package com.pelbelor.hljqk.aphone.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.pelbelor.qiaokao.aphone.activity.recharge.RechargeCallbackActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import zhl.common.base.BaseActivity;
import zhl.common.utils.ToastUtil;

/**
 * 微信支付回调: WeChat opens this screen with the pay result; a paid order opens the result page
 * with the extras RechargePayManager left in callbackIntent.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Must be filled with the order extras before payment starts. If it is still null when a
     * success arrives, no result page opens and the screen just finishes.
     */
    public static Intent callbackIntent;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ToastUtil.getMetaData("WXAPP_ID", this));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when this screen is reused
        // rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                if (callbackIntent != null) {
                    Bundle bundle = callbackIntent.getExtras();
                    RechargeCallbackActivity.start(this, bundle.getString("TITLE"), bundle.getInt("rechargeType"),
                            bundle.getString("outTradeNo"), bundle.getString("totalFee"));
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                showToast("用户取消了支付");
            } else {
                showToast("支付失败！");
            }
        }
        finish();
    }
}
