/*
 * Read-only order reply: the fields are filled by deserialization and exposed only through
 * getters, which keep the underscored field names.
 */
package com.pelbelor.qiaokao.aphone.common.entity;

import java.io.Serializable;

/**
 * 银联订单 (request 117): out_order_no is the UnionPay transaction number.
 */
public class UnionPayEntity implements Serializable {
    private String out_order_no;
    private String internal_order_no;

    public String getOut_order_no() {
        return out_order_no;
    }

    public String getInternal_order_no() {
        return internal_order_no;
    }
}
