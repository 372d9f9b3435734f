package com.pelbelor.qiaokao.aphone.common.entity;

import com.pelbelor.qiaokao.aphone.me.entity.RspCenterEntity;

import java.io.Serializable;

/**
 * The signed-in user, kept by the oauth library.
 */
public class UserEntity implements Serializable {
    public long user_id;
    public int book_type;
    public int grade;
    public int term;
    public RspCenterEntity rspCenterEntity;
    public UserMemberEntity memberInfo;
}
