/*
 * Function support state: supported, open, closed, unsupported, or unknown.
 */
package com.evmero.protocol.model.enums;

/**
 * 功能支持状态
 */
public enum EFunctionStatus {
    SUPPORT,
    SUPPORT_OPEN,
    SUPPORT_CLOSE,
    UNSUPPORT,
    UNKONW
}
