/*
 * Weight unit setting whose only constant, NO_CHANGE, carries code 0.
 */
package com.dravanex.struct.blecenter.constant;

/**
 * 体重单位
 */
public enum WeightUnit {
    NO_CHANGE(0);

    private final int code;

    WeightUnit(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
