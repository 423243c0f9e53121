/*
 * Bluetooth system states, each with a fixed int code from 0 to 4, read through getCode.
 */
package com.qn.device.constant;

/**
 * 蓝牙状态
 */
public enum QNBLEState {
    Unknown(0),
    PoweredOff(1),
    PoweredOn(2),
    Unauthiorized(3),
    Unsupported(4);

    private final int code;

    QNBLEState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
