package com.pelbelor.qiaokao.aphone.common.entity;

import java.util.List;

/**
 * Devices of a point-reading account, as the reader SDK reports them (devlist, or devices).
 */
public class DeviceIdEntity {
    public List<DevlistBean> devlist;
    public List<DevlistBean> devices;

    public static class DevlistBean {
        public String dev_id;
    }
}
