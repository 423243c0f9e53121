/*
 * Library device types with numeric codes: 0 unknown, 1 slim scale.
 */
package com.dravanex.struct.blecenter.base;

/**
 * 设备类型
 */
public enum LibraryDeviceType {
    UNKNOWN(0),
    SLIM_SCALE(1);

    private final int code;

    LibraryDeviceType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
