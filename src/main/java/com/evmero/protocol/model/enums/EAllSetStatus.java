/*
 * Outcomes of a combined setting: set or read success or fail, unsupported, or unknown.
 */
package com.evmero.protocol.model.enums;

/**
 * 综合设置操作状态
 */
public enum EAllSetStatus {
    SETTING_SUCCESS,
    SETTING_FAIL,
    READ_SUCCESS,
    READ_FAIL,
    UNSUPPORT,
    UNKONW
}
