package com.dravanex.qnble.constant;

/**
 * 体重单位
 */
public enum WeightUnitEnum {
    NONE(0);

    private final int code;

    WeightUnitEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant of that code; an unknown code gives NONE.
     */
    public static WeightUnitEnum createByByte(byte code) {
        for (WeightUnitEnum value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return NONE;
    }
}
