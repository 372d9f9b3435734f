package com.pelbelor.qiaokao.aphone.learn.entity.rsp;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.KnowledgeEntity;

import java.util.List;

public class RspLearnEntity {
    public List<MultiItemEntity> changedCatalog; // 网络数据转换后的目录结构
    public int last_study_resource_id;
    public List<KnowledgeEntity> catalog_list;

    public String subject_name;
    public String version_name;
    public String grade_name;

    /**
     * Defaults to TYPE_DEAL_EMPTY_MENU, so empty-menu handling stays on unless a value
     * overwrites it.
     */
    public int if_deal = TYPE_DEAL_EMPTY_MENU;
    public int book_id;

    public List<KnowledgeEntity> knowledgeList;
    public static final int TYPE_DEAL_EMPTY_MENU = 1;   //处理空菜单


}
