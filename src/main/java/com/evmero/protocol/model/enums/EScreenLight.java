/*
 * Outcomes of setting and reading the brightness, success or fail, plus unknown.
 */
package com.evmero.protocol.model.enums;

/**
 * 屏幕亮度操作状态
 */
public enum EScreenLight {
    SETTING_SUCCESS,
    SETTING_FAIL,
    READ_SUCCESS,
    READ_FAIL,
    UNKONW
}
