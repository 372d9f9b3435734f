/*
 * Builds the Alipay order request from the shared order fields plus its own op_path, posts it and
 * parses the reply into AlipayEntity. ApiCode117Request reuses orderParams.
 */
package com.pelbelor.qiaokao.aphone.common.network;

import com.pelbelor.qiaokao.aphone.common.entity.AlipayEntity;
import com.pelbelor.qiaokao.aphone.common.recharge.RechargePayManager;

import java.util.HashMap;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

/**
 * 获取支付宝支付订单 (same order fields as WxPayOrderRequest)
 */
public class ApiCode115Request extends RequestBase {

    @Override
    public RequestTag buildRequest(Object... params) {
        // params[0] must be a RechargeOrder, or the cast throws before anything is sent.
        HashMap<String, Object> param = orderParams((RechargePayManager.RechargeOrder) params[0]);
        param.put("op_path", "pay.purchase.getalipayorder");
        return new RequestBuilder<>(AlipayEntity.class).post(param);
    }

    /** The order fields every pay request sends, named as the server spells them. */
    static HashMap<String, Object> orderParams(RechargePayManager.RechargeOrder rechargeOrder) {
        // Keys must keep the server's spelling, such as other_monery and plateform. The pairings
        // as written (courseId to voucher_id, classId to ifuse_remain_money) are what the server
        // receives.
        HashMap<String, Object> param = new HashMap<>();
        param.put("channel_id", rechargeOrder.payChannel);
        param.put("type", rechargeOrder.rechargeType);
        param.put("other_monery", rechargeOrder.amountFen);
        param.put("product_id", rechargeOrder.productId);
        param.put("or_member_type", rechargeOrder.extraId);
        param.put("benefit_uid", rechargeOrder.userId);
        param.put("voucher_id", rechargeOrder.courseId);
        param.put("ifuse_remain_money", rechargeOrder.classId);
        param.put("remark", rechargeOrder.remark);
        // Sent as the constant 1 on every order.
        param.put("plateform", 1);
        return param;
    }
}
