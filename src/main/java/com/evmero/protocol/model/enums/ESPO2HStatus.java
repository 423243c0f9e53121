/*
 * Blood oxygen function state: open, closed, unsupported, or unknown.
 */
package com.evmero.protocol.model.enums;

/**
 * 血氧功能状态
 */
public enum ESPO2HStatus {
    OPEN,
    CLOSE,
    NOT_SUPPORT,
    UNKONW
}
