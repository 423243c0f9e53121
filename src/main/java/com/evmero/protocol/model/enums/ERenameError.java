/*
 * Rename errors; DEVICE_MODIFY_ERROR is the only one defined.
 */
package com.evmero.protocol.model.enums;

/**
 * 设备改名错误
 */
public enum ERenameError {
    DEVICE_MODIFY_ERROR
}
