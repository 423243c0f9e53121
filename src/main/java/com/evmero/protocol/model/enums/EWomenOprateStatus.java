/*
 * Outcomes of setting and reading the women setting, success or fail, plus unknown.
 */
package com.evmero.protocol.model.enums;

/**
 * 女性设置操作状态
 */
public enum EWomenOprateStatus {
    SETTING_SUCCESS,
    SETTING_FAIL,
    READ_SUCCESS,
    READ_FAIL,
    UNKONW
}
