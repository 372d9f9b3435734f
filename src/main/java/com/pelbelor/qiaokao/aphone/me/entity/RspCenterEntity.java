package com.pelbelor.qiaokao.aphone.me.entity;

import com.pelbelor.qiaokao.aphone.common.entity.UserMemberEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The member centre's reply: the user's memberships.
 */
public class RspCenterEntity implements Serializable {
    public List<UserMemberEntity.MemberInfo> member_info_list;
}
