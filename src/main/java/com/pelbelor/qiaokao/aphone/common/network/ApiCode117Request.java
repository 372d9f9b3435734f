/*
 * Builds the UnionPay order request from ApiCode115Request's shared order fields plus its own
 * op_path, and parses the reply into UnionPayEntity.
 */
package com.pelbelor.qiaokao.aphone.common.network;

import com.pelbelor.qiaokao.aphone.common.entity.UnionPayEntity;
import com.pelbelor.qiaokao.aphone.common.recharge.RechargePayManager;

import java.util.HashMap;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

/**
 * 获取银联支付订单 (same order fields as WxPayOrderRequest)
 */
public class ApiCode117Request extends RequestBase {

    @Override
    public RequestTag buildRequest(Object... params) {
        // Shares that map builder, so a key change there alters both pay requests.
        HashMap<String, Object> param = ApiCode115Request.orderParams((RechargePayManager.RechargeOrder) params[0]);
        param.put("op_path", "pay.purchase.getunionpayorder");
        return new RequestBuilder<>(UnionPayEntity.class).post(param);
    }
}
