/*
 * Wear-detection outcomes for opening, closing and reading, plus unknown.
 */
package com.evmero.protocol.model.enums;

/**
 * 佩戴检测操作状态
 */
public enum ECheckWear {
    OPEN_SUCCESS,
    OPEN_FAIL,
    CLOSE_SUCCESS,
    CLOSE_FAIL,
    READ_SUCCESS,
    READ_FAIL,
    UNKONW
}
