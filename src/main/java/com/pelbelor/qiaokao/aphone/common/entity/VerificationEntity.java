package com.pelbelor.qiaokao.aphone.common.entity;

/**
 * 登录验证结果 (LoginVerifyRequest); no field of it is read.
 */
public class VerificationEntity {
}
