/*
 * Clock format, either the 12-hour or the 24-hour mode.
 */
package com.evmero.protocol.model.enums;

/**
 * 时间制式
 */
public enum ETimeMode {
    MODE_12,
    MODE_24
}
