/*
 * Timer states: being set, being read, running, or ended.
 */
package com.evmero.protocol.model.enums;

/**
 * 计时器状态
 */
public enum ECountDownStatus {
    COUNT_SETTING,
    COUNT_READ,
    COUNT_ING,
    COUNT_END
}
