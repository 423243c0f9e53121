package com.evmero.protocol.model.enums;

/**
 * 设备芯片类型, value is what is stored with the device info.
 */
public enum ECpuType {
    NORIC(0),
    HUITOP(1);

    private final int value;

    ECpuType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
