/*
 * Outcomes of setting and reading the screen-on duration, success or fail, plus unknown.
 */
package com.evmero.protocol.model.enums;

/**
 * 亮屏时长操作状态
 */
public enum EScreenLightTime {
    SETTING_SUCCESS,
    SETTING_FAIL,
    READ_SUCCESS,
    READ_FAIL,
    UNKONW
}
