/*
 * Fatigue function state: open, closed, not supported, or unknown.
 */
package com.evmero.protocol.model.enums;

/**
 * 疲劳度功能状态
 */
public enum EFatigueStatus {
    OPEN,
    CLOSE,
    NOT_SUPPORT,
    UNKONW
}
