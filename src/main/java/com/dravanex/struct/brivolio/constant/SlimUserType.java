package com.dravanex.struct.brivolio.constant;

/**
 * 用户类型
 */
public enum SlimUserType {
    NORMAL(0),
    PREGNANT(1);

    private final int code;

    SlimUserType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant of that code; an unknown code gives NORMAL.
     */
    public static SlimUserType createByByte(int code) {
        for (SlimUserType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return NORMAL;
    }
}
