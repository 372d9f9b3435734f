/*
 * start puts the title, recharge type, order number and fee into the intent; onCreate shows all of
 * them except the recharge type. Tapping tv_recharge_finish closes the screen.
 */
package com.pelbelor.qiaokao.aphone.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;

import zhl.common.base.BaseActivity;

/**
 * 充值成功页: the channel, order number and amount of a confirmed payment.
 */
public class RechargeCallbackActivity extends BaseActivity {

    /**
     * These extra keys must match the ones onCreate reads and the ones WXPayEntryActivity reads
     * from its callbackIntent.
     */
    public static void start(Context context, String title, int rechargeType, String outTradeNo, String totalFee) {
        Intent intent = new Intent(context, RechargeCallbackActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("rechargeType", rechargeType);
        intent.putExtra("outTradeNo", outTradeNo);
        intent.putExtra("totalFee", totalFee);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_callback_activity);
        ((TextView) findViewById(R.id.tv_recharge_title)).setText(getIntent().getStringExtra("TITLE"));
        ((TextView) findViewById(R.id.tv_recharge_order_no)).setText(getIntent().getStringExtra("outTradeNo"));
        ((TextView) findViewById(R.id.tv_recharge_total_fee)).setText(getIntent().getStringExtra("totalFee"));
        // The activity itself is the click listener, and only the finish view is registered, so
        // any click finishes.
        findViewById(R.id.tv_recharge_finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
