/*
 * Outcomes of setting or reading this reminder, success or fail, plus unknown.
 */
package com.evmero.protocol.model.enums;

/**
 * 血氧呼吸暂停提醒操作状态
 */
public enum ESBBRStatus {
    SETTING_SUCCESS,
    SETTING_FAIL,
    READ_SUCCESS,
    READ_FAIL,
    UNKONW
}
