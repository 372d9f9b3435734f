/*
 * Carries only a reward type, set in the constructor.
 */
package com.pelbelor.qiaokao.aphone.learn.entity.req;

/**
 * 领取奖励
 */
public class ReqGetReward {
    public int reward_type;

    public ReqGetReward(int reward_type) {
        this.reward_type = reward_type;
    }
}
