/*
 * Battery voltage states with numeric codes: 0 normal, 1 low voltage, 2 replace battery.
 */
package com.dravanex.scale.model;

/**
 * 电压状态
 */
public enum VoltageState {
    NORMAL(0),
    LOW_VOLTAGE(1),
    REPLACE_BATTERY(2);

    private final int code;

    VoltageState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
