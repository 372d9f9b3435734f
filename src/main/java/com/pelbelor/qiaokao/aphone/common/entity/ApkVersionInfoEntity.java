/*
 * Plain holder of the newest app version: download URL, numeric code and display name, notes, and
 * the forced-upgrade flag.
 */
package com.pelbelor.qiaokao.aphone.common.entity;

import java.io.Serializable;

/**
 * 版本信息 (request 36)
 */
public class ApkVersionInfoEntity implements Serializable {
    public String app_url;
    public int version_code;
    public String version_name;
    public String description;
    /** 1 强制更新 */
    public int if_forced_upgrade;
}
