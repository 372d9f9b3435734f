/*
 * Carries an error code and an invalid flag, exposed only through the two getters.
 */
package com.velvalix.frame.diandu.bean;

public class SharePermissionBean {
    private String errcode;
    private boolean invalid;

    public String getErrcode() {
        return errcode;
    }

    public boolean isInvalid() {
        return invalid;
    }
}
