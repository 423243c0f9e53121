package com.dravanex.qnble.constant;

/**
 * 长度单位
 */
public enum LengthEnum {
    NONE(0);

    private final int code;

    LengthEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant of that code; an unknown code gives NONE.
     */
    public static LengthEnum createByByte(byte code) {
        for (LengthEnum value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return NONE;
    }
}
