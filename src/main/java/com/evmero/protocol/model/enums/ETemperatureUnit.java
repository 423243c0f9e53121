package com.evmero.protocol.model.enums;

/**
 * 温度单位, value is the byte the custom setting packet carries.
 */
public enum ETemperatureUnit {
    NONE((byte) 0),
    CELSIUS((byte) 1),
    FAHRENHEIT((byte) 2);

    private final byte value;

    ETemperatureUnit(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
