/*
 * Find-device setting outcomes for opening, closing and reading, plus unknown.
 */
package com.evmero.protocol.model.enums;

/**
 * 查找手环操作状态
 */
public enum EFindDeviceStatus {
    OPEN_SUCCESS,
    OPEN_FAIL,
    CLOSE_SUCCESS,
    CLOSE_FAIL,
    READ_SUCCESS,
    READ_FAIL,
    UNKONW
}
