/*
 * Weather outcomes, split between setting the status and setting the content, plus reads and
 * unknown.
 */
package com.evmero.protocol.model.enums;

/**
 * 天气操作状态
 */
public enum EWeatherOprateStatus {
    SETTING_STATUS_SUCCESS,
    SETTING_STATUS_FAIL,
    SETTING_CONTENT_SUCCESS,
    SETTING_CONTENT_FAIL,
    READ_SUCCESS,
    READ_FAIL,
    UNKONW
}
