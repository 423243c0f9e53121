/*
 * Sedentary reminder outcomes for opening, closing and reading, plus unsupported and unknown.
 */
package com.evmero.protocol.model.enums;

/**
 * 久坐提醒操作状态
 */
public enum ELongSeatStatus {
    OPEN_SUCCESS,
    OPEN_FAIL,
    CLOSE_SUCCESS,
    CLOSE_FAIL,
    READ_SUCCESS,
    READ_FAIL,
    UNSUPPORT,
    UNKONW
}
