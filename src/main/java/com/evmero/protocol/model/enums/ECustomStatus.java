/*
 * Personal-setting outcomes: setting succeeded, read succeeded, or unknown.
 */
package com.evmero.protocol.model.enums;

/**
 * 个性化设置操作状态
 */
public enum ECustomStatus {
    SETTING_SUCCESS,
    READ_SUCCESS,
    UNKNOW
}
