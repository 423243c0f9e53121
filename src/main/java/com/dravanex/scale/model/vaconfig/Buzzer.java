/*
 * Buzzer setting whose only constant, NO_SET, carries code 0.
 */
package com.dravanex.scale.model.vaconfig;

/**
 * 蜂鸣器
 */
public enum Buzzer {
    NO_SET(0);

    private final int code;

    Buzzer(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
