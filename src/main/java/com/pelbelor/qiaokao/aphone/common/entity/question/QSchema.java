package com.pelbelor.qiaokao.aphone.common.entity.question;

/**
 * How a question view is shown.
 */
public enum QSchema {
    /** 显示作答结果 */
    Schema_Show_Result
}
