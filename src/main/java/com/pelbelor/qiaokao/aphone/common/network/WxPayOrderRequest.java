/*
 * Turns one RechargePayManager.RechargeOrder into a POST request for op_path
 * pay.purchase.getwxpayorder and decodes the reply as WXPayEntity. It sends the same order keys as
 * WxEntrustInfoRequest except phone, so keeping the two in step means editing both builders.
 */
package com.pelbelor.qiaokao.aphone.common.network;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.common.entity.WXPayEntity;
import com.pelbelor.qiaokao.aphone.common.recharge.RechargePayManager;

import java.util.HashMap;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

/**
 * 获取微信支付请求
 */
public class WxPayOrderRequest extends RequestBase {

    public static RequestTag buildWxPayRequest(RechargePayManager.RechargeOrder rechargeOrder) {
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
        param.put("plateform", 1);
        param.put("op_path", "pay.purchase.getwxpayorder");

        TypeToken typeToken = new TypeToken<WXPayEntity>() {
        };
        // Unlike the other request builders here, this one posts the parameters instead of calling
        // get.
        RequestTag tag = new RequestBuilder<>(typeToken).post(param);
        return tag;
    }

    @Override
    public RequestTag buildRequest(Object... params) {
        // params[0] must be a RechargeOrder. A null first argument reaches buildWxPayRequest and
        // throws NullPointerException on the first field it reads.
        return buildWxPayRequest((RechargePayManager.RechargeOrder) params[0]);
    }
}
