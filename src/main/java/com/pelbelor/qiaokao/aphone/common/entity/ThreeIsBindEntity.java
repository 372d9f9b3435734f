package com.pelbelor.qiaokao.aphone.common.entity;

/**
 * 第三方账号是否绑定 (ThreeIsBindRequest); no field of it is read.
 */
public class ThreeIsBindEntity {
}
