/*
 * A catalog entry used as an expandable, multi-type adapter item. Its display type is set from
 * outside with setMyItemType, and getItemType and getLevel both derive from it. The remaining
 * public fields are data values plus drawing flags, with both line flags on by default.
 */
package com.pelbelor.qiaokao.aphone.learn.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * 目录的一项：type 1 为章节（有 children_list），2 为课；目录列表里按 getItemType 1-4 显示
 */
public class KnowledgeEntity extends AbstractExpandableItem<KnowledgeEntity> implements MultiItemEntity {
    public int resource_id;
    public int type;
    public int purview; //1 免费 2 vip
    public int if_has_question;
    public int parent_resouce_id;
    public int word_count;
    public int important_word_count;
    public int study_count;
    public String content;
    public String title;
    public String video_url;
    public ArrayList<KnowledgeEntity> children_list;

    public boolean showTopLine = true;
    public boolean showBottomLine = true;
    public boolean showGray;

    /**
     * It stays 0 until setMyItemType is called, and getLevel then returns -1.
     */
    private transient int itemType;

    public KnowledgeEntity() {
    }

    public KnowledgeEntity(String content, int type, int resource_id) {
        this.content = content;
        this.type = type;
        this.resource_id = resource_id;
    }

    public void setMyItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * 章节的层级：显示类型 1-3 为 0-2
     */
    @Override
    public int getLevel() {
        // For example, item type 1 gives level 0 and type 3 gives level 2. Type 4 would give 3.
        return itemType - 1;
    }
}
