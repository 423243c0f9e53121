/*
 * Outcomes of checking, setting and reading the password, including a combined check-and-time
 * success.
 */
package com.evmero.protocol.model.enums;

/**
 * 密码操作状态
 */
public enum EPwdStatus {
    CHECK_SUCCESS,
    CHECK_FAIL,
    CHECK_AND_TIME_SUCCESS,
    SETTING_SUCCESS,
    SETTING_FAIL,
    READ_SUCCESS,
    READ_FAIL,
    UNKNOW
}
