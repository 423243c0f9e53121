/*
 * Device states: free, busy, each kind of detection, charging, low charge, not worn, or unknown.
 */
package com.evmero.protocol.model.enums;

/**
 * 设备当前状态
 */
public enum EDeviceStatus {
    FREE,
    BUSY,
    DETECT_BP,
    DETECT_HEART,
    DETECT_AUTO_FIVE,
    DETECT_SP,
    DETECT_FTG,
    DETECT_PPG,
    CHARGING,
    CHARG_LOW,
    UNPASS_WEAR,
    UNKONW
}
