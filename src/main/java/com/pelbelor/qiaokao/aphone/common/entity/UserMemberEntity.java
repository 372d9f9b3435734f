/*
 * A user's memberships, each a member type with a status; serializable so it can be stored inside
 * UserEntity.
 */
package com.pelbelor.qiaokao.aphone.common.entity;

import java.io.Serializable;
import java.util.List;

public class UserMemberEntity implements Serializable {
    public List<MemberInfo> member_info_list;

    public static class MemberInfo implements Serializable {
        public int member_type;
        public int status;
    }
}
