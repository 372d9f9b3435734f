package com.pelbelor.qiaokao.aphone.common.helper;

import com.pelbelor.qiaokao.aphone.common.entity.UserEntity;
import com.qiyukf.unicorn.api.YSFOptions;

/**
 * The support chat's options for the signed-in user.
 */
public class UnicornUserInfoBuilder {

    public static YSFOptions build(UserEntity user) {
        return new YSFOptions();
    }
}
