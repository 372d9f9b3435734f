package com.pelbelor.qiaokao.aphone.learn.entity;

import java.io.Serializable;

/**
 * 课本的一页: its picture and its reading.
 */
public class BookPageEntity implements Serializable {
    public String image_url;
    public String audio_url;
}
