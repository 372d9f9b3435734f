/*
 * Turns one RechargePayManager.RechargeOrder into a GET request for op_path
 * pay.purchase.getwxentrustinfo and decodes the reply as WXEntrustInfo. The map keys are the names
 * sent in the request, and they differ from the order's field names. Renaming either side
 * therefore means checking each put line, and the same keys appear in WxPayOrderRequest.
 */
package com.pelbelor.qiaokao.aphone.common.network;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.common.entity.WXEntrustInfo;
import com.pelbelor.qiaokao.aphone.common.recharge.RechargePayManager;

import java.util.HashMap;

import zhl.common.request.RequestBase;
import zhl.common.request.RequestTag;

/**
 * 生成微信买会员预签约信息
 */

public class WxEntrustInfoRequest extends RequestBase {

    public static RequestTag buildWxEntrustRequest(RechargePayManager.RechargeOrder rechargeOrder) {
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
        // plateform is always 1 and phone is always empty here. This builder sends phone and uses
        // GET, while WxPayOrderRequest omits phone and posts.
        param.put("plateform", 1);
        param.put("phone", "");
        param.put("op_path", "pay.purchase.getwxentrustinfo");
        TypeToken typeToken = new TypeToken<WXEntrustInfo>() {
        };
        RequestTag tag = new RequestBuilder<>(typeToken).get(param);
        return tag;
    }

    @Override
    public RequestTag buildRequest(Object... params) {
        return buildWxEntrustRequest((RechargePayManager.RechargeOrder) params[0]);
    }
}
