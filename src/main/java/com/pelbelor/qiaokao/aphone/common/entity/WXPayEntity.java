/*
 * Read-only WeChat payment order: every field is filled by deserialization and exposed only
 * through a getter, and the getters keep the fields' underscored names.
 */
package com.pelbelor.qiaokao.aphone.common.entity;

import java.io.Serializable;

/**
 * 微信支付订单 (request 116)
 */
public class WXPayEntity implements Serializable {
    private String app_id;
    private String partner_id;
    private String prepay_id;
    private String noncestr;
    /**
     * The timestamp is the only non-string field, held as a long so values beyond the int range
     * still fit.
     */
    private long timestamp;
    private String package_value;
    private String sign;
    private String internal_no;

    public String getApp_id() {
        return app_id;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPackage_value() {
        return package_value;
    }

    public String getSign() {
        return sign;
    }

    public String getInternal_no() {
        return internal_no;
    }
}
