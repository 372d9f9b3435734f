package com.pelbelor.qiaokao.aphone.common.entity;

import java.io.Serializable;

/**
 * 支付宝订单 (request 115): sign is the signed order string handed to PayTask.
 */
public class AlipayEntity implements Serializable {
    private String sign;

    public String getSign() {
        return sign;
    }
}
