/*
 * Outcomes of setting or reading an alarm, success or fail, plus UNKONW.
 */
package com.evmero.protocol.model.enums;

/**
 * 闹钟操作状态
 */
public enum EAalarmStatus {
    SETTING_SUCCESS,
    SETTING_FAIL,
    READ_SUCCESS,
    READ_FAIL,
    UNKONW
}
