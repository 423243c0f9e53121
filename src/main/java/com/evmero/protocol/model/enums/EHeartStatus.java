/*
 * Heart measurement state: initial, normal, busy, or a wear error.
 */
package com.evmero.protocol.model.enums;

/**
 * 心率测量状态
 */
public enum EHeartStatus {
    STATE_INIT,
    STATE_HEART_NORMAL,
    STATE_HEART_BUSY,
    STATE_HEART_WEAR_ERROR
}
