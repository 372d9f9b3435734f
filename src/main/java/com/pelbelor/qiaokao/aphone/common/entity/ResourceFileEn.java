/*
 * Plain holder for one file to download: id, URL, size and type.
 */
package com.pelbelor.qiaokao.aphone.common.entity;

/**
 * 待下载的资源文件；type 3 为视频
 */
public class ResourceFileEn {
    public long id;
    public String url;
    public long size;
    public int type;
}
