/*
 * Device state in sport mode: free, busy, already started, or unknown.
 */
package com.evmero.protocol.model.enums;

/**
 * 运动模式设备状态
 */
public enum ESportModelStateStauts {
    DEVICE_FREE,
    DEVICE_BUSY,
    DEVICE_HAD_START_BEFORE,
    UNKNOW
}
