/*
 * Wraps one ApkVersionInfoEntity in a plain event object. The field is public and can be
 * reassigned after construction.
 */
package com.pelbelor.qiaokao.aphone.common.eventbus;

import com.pelbelor.qiaokao.aphone.common.entity.ApkVersionInfoEntity;

public class ApkVersionEvent {
    public ApkVersionInfoEntity apkVersionInfo;

    public ApkVersionEvent(ApkVersionInfoEntity apkVersionInfo) {
        this.apkVersionInfo = apkVersionInfo;
    }
}
