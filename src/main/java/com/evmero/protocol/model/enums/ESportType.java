/*
 * Sport types, each paired with a fixed integer code from 0 to 10 in declaration order.
 */
package com.evmero.protocol.model.enums;

/**
 * 运动模式类型, value is the byte the start command carries.
 */
public enum ESportType {
    NONE(0),
    OUTDOOR_RUNNING(1),
    OUTDOOR_WALK(2),
    INDOOR_RUNNING(3),
    INDOOR_WALK(4),
    HIKE(5),
    TREADMILLS(6),
    OUTDOOR_RIDING(7),
    INDOOR_RIDING(8),
    ELLIPTICAL(9),
    ROWING_MACHINE(10);

    private final int value;

    ESportType(int value) {
        this.value = value;
    }

    /**
     * This file only maps a type to its code; no lookup from a code back to a constant is defined
     * here.
     */
    public int getValue() {
        return value;
    }
}
