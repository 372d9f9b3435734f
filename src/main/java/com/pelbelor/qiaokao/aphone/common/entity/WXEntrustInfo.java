/*
 * Reply to the WeChat signing request: a URL and the internal order number.
 */
package com.pelbelor.qiaokao.aphone.common.entity;

import java.io.Serializable;

/**
 * 微信签约信息 (request 120)
 */
public class WXEntrustInfo implements Serializable {
    public String url;
    public String internal_order_no;
}
