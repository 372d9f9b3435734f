/*
 * Converts the server's knowledge tree into rows for an expandable list. buildCatalogTree calls
 * convert on each top node, which recursively sets item types, the grey and line flags and the
 * sub-items; contains and expandPath then pre-expand the branch holding the selected lesson.
 * convert changes the KnowledgeEntity objects in place.
 */
package com.pelbelor.qiaokao.aphone.common.helper;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.KnowledgeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 把服务器的目录树转成可展开列表的数据
 */
public class CatalogHelper {

    /**
     * 章节按深度显示为类型 1/2/3，课为类型 4，子项放进 subItems；同一章节下第一课不画上连线、最后一课不画下连线；
     * dealEmptyMenu 时没有内容的章节置灰。selectedId 所在的章节链预先展开，返回的列表里已含其展开的子项。
     */
    public static List<MultiItemEntity> buildCatalogTree(List<KnowledgeEntity> catalog, int selectedId, boolean dealEmptyMenu) {
        List<MultiItemEntity> result = new ArrayList<>();
        if (catalog == null) {
            return result;
        }
        // Top nodes are always added; their children appear only if the selected id lies below
        // them.
        for (KnowledgeEntity entity : catalog) {
            convert(entity, 0, dealEmptyMenu);
            result.add(entity);
            if (contains(entity, selectedId)) {
                expandPath(entity, selectedId, result);
            }
        }
        return result;
    }

    private static void convert(KnowledgeEntity entity, int depth, boolean dealEmptyMenu) {
        if (entity.type == 2) {
            entity.setMyItemType(4);
            return;
        }
        // Depth 0 gives type 1, depth 1 type 2, and any deeper section type 3.
        entity.setMyItemType(Math.min(depth, 2) + 1);
        List<KnowledgeEntity> children = entity.children_list;
        // A section counts as empty only when it has no children at all, neither lessons nor
        // sections.
        entity.showGray = dealEmptyMenu && (children == null || children.isEmpty());
        if (children == null || children.isEmpty()) {
            return;
        }
        KnowledgeEntity firstLeaf = null, lastLeaf = null;
        for (KnowledgeEntity child : children) {
            convert(child, depth + 1, dealEmptyMenu);
            if (child.type == 2) {
                if (firstLeaf == null) {
                    firstLeaf = child;
                }
                lastLeaf = child;
            }
        }
        if (firstLeaf != null) {
            firstLeaf.showTopLine = false;
            lastLeaf.showBottomLine = false;
        }
        // subItems is a copy of the children list, so later changes to children_list are not seen
        // by it.
        entity.setSubItems(new ArrayList<>(children));
    }

    private static boolean contains(KnowledgeEntity entity, int id) {
        if (entity.type == 2) {
            // A lesson matches by resource_id; sections themselves are never matched.
            return entity.resource_id == id;
        }
        if (entity.children_list != null) {
            for (KnowledgeEntity child : entity.children_list) {
                if (contains(child, id)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void expandPath(KnowledgeEntity node, int id, List<MultiItemEntity> out) {
        node.setExpanded(true);
        // Only called for nodes where contains is true, which for a section means children_list is
        // non-null.
        for (KnowledgeEntity child : node.children_list) {
            out.add(child);
            if (child.type != 2 && contains(child, id)) {
                expandPath(child, id, out);
            }
        }
    }
}
