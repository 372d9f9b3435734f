/*
 * One device of an account, with its id and name, as listed in DevAndBooks.
 */
package com.velvalix.frame.diandu.bean;

public class DeviceInfo {
    public String dev_id;
    public String dev_name;
}
