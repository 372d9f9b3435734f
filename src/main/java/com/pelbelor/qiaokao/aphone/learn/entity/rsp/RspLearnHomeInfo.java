/*
 * The reply type ApiCode486Request parses through its TypeToken.
 */
package com.pelbelor.qiaokao.aphone.learn.entity.rsp;

import java.util.List;

/**
 * 学习首页：目录和学习工具
 */
public class RspLearnHomeInfo {
    public RspLearnEntity knowledge_info;
    public List<RspLearnToolEntity> study_tool_list;
}
