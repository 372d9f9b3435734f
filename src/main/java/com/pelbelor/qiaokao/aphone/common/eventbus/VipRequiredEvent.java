package com.pelbelor.qiaokao.aphone.common.eventbus;

/**
 * 需要会员才能继续
 */
public class VipRequiredEvent {
}
