/*
 * Outcomes of setting and reading the screen style, success or fail, plus unknown.
 */
package com.evmero.protocol.model.enums;

/**
 * 屏幕样式操作状态
 */
public enum EScreenStyle {
    SETTING_SUCCESS,
    SETTING_FAIL,
    READ_SUCCESS,
    READ_FAIL,
    UNKONW
}
