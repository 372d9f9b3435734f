/*
 * Describes one node of a book's table of contents, which can hold child nodes of the same type,
 * and turns its first and last page into list positions. A page can be given as a number or by a
 * name. When a name is present, the position comes from an index stored separately through
 * setBeginIndex or setEndIndex. Otherwise the page number is shifted by the shared
 * AppConfig.pageOffset.
 */
package com.velvalix.frame.diandu.bean;

import sdk.base.common.util.text.StringUtils;

import com.velvalix.frame.diandu.config.AppConfig;

import java.util.List;

/**
 * 目录结构对象
 */
public class Catalog {
    private String nodeName;
    /**
     * children and hasChild are set independently. hasChild is not derived from the list, so the
     * two can disagree unless both are kept in step.
     */
    private List<Catalog> children;
    private String nodeID;
    private int beginPage;
    private int endPage;
    private String beginPageName;
    private String endPageName;
    private int type;
    private String pid;
    private boolean hasChild;
    /**
     * Read only when the matching page name is non-empty. Otherwise the position comes from the
     * page number.
     */
    private int beginIndex;
    private int endIndex;

    private boolean isBefore;

    public void setBeginIndex(int beginIndex) {
        this.beginIndex = beginIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public List<Catalog> getChildren() {
        return children;
    }

    public void setChildren(List<Catalog> children) {
        this.children = children;
    }

    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public void setBeginPage(int beginPage) {
        this.beginPage = beginPage;
    }

    public void setEndPage(int endPage) {
        this.endPage = endPage;
    }

    public void setBeginPageName(String beginPageName) {
        this.beginPageName = beginPageName;
    }

    public void setEndPageName(String endPageName) {
        this.endPageName = endPageName;
    }

    /**
     * Falls back to the page number as text when no name is set. Example: beginPage 5 with an
     * empty name gives "5".
     */
    public String getBeginName() {
        return StringUtils.isEmpty(beginPageName) ? "" + beginPage : beginPageName;
    }

    /**
     * Without a page name, the position is beginPage minus AppConfig.pageOffset. With a name, the
     * stored beginIndex is returned instead, so beginIndex must be set whenever beginPageName is.
     */
    public int getBeginPosition() {
        return StringUtils.isEmpty(beginPageName) ? beginPage - AppConfig.pageOffset : beginIndex;
    }

    /**
     * Same rule as the start. Example: endPage 12 with no name and a pageOffset of 2 gives 10, and
     * with a name it gives whatever setEndIndex stored.
     */
    public int getEndPosition() {
        return StringUtils.isEmpty(endPageName) ? endPage - AppConfig.pageOffset : endIndex;
    }

}
