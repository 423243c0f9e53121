/*
 * Heart alarm outcomes for opening, closing and reading, plus unsupported and unknown.
 */
package com.evmero.protocol.model.enums;

/**
 * 心率报警操作状态
 */
public enum EHeartWaringStatus {
    OPEN_SUCCESS,
    OPEN_FAIL,
    CLOSE_SUCCESS,
    CLOSE_FAIL,
    READ_SUCCESS,
    READ_FAIL,
    UNSUPPORT,
    UNKONW
}
