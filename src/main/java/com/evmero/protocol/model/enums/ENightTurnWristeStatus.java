/*
 * Outcome of the wrist-turn setting: success, failure, or unknown.
 */
package com.evmero.protocol.model.enums;

/**
 * 翻腕亮屏操作状态
 */
public enum ENightTurnWristeStatus {
    SUCCESS,
    FAIL,
    UNKONW
}
