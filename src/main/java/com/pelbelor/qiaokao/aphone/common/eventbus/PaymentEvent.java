/*
 * Event object that names one recharge or payment outcome from PaymentAction, fixed by the
 * constructor. It carries no amount or any other data.
 */
package com.pelbelor.qiaokao.aphone.common.eventbus;

/**
 *充值，支付相关事件
 */
public class PaymentEvent {

    public enum PaymentAction{
        CHARGE_SUCCESS, //充值成功
        CHARGE_FAILD,
        BUY_MEMBER_SUCCESS,
        UPDATE_MEMBER_SUCCESS,
        CHARGE_USER_MONEY
    }

    public PaymentAction action;

    public PaymentEvent(PaymentAction action){
        this.action = action;
    }
}
