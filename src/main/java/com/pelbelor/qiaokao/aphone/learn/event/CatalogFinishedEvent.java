/*
 * Event carrying the id of one catalog entry.
 */
package com.pelbelor.qiaokao.aphone.learn.event;

/**
 * 目录视频看完
 */
public class CatalogFinishedEvent {
    public long catalogId;

    public CatalogFinishedEvent(long catalogId) {
        this.catalogId = catalogId;
    }
}
