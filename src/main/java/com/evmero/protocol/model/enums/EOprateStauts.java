/*
 * Outcome of a generic operation: success, failure, or unknown.
 */
package com.evmero.protocol.model.enums;

/**
 * 通用操作状态
 */
public enum EOprateStauts {
    OPRATE_SUCCESS,
    OPRATE_FAIL,
    UNKNOW
}
