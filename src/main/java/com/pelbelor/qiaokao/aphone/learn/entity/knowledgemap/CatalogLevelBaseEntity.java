/*
 * A Serializable node with public fields and getters for four of them; video_played has no getter.
 */
package com.pelbelor.qiaokao.aphone.learn.entity.knowledgemap;

import java.io.Serializable;

/**
 * 知识图谱的一个目录节点（视频）
 */
public class CatalogLevelBaseEntity implements Serializable {
    public long catalog_id;
    public String catalog_zh_text;
    public String video_url;
    public String video_image_url;
    public int video_played;

    public long getCatalog_id() {
        return catalog_id;
    }

    public String getCatalog_zh_text() {
        return catalog_zh_text;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_image_url() {
        return video_image_url;
    }
}
