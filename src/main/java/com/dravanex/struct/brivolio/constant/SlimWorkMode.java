package com.dravanex.struct.brivolio.constant;

/**
 * 工作模式
 */
public enum SlimWorkMode {
    NORMAL_MODE(0);

    private final int code;

    SlimWorkMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant of that code; an unknown code gives NORMAL_MODE.
     */
    public static SlimWorkMode createByByte(int code) {
        for (SlimWorkMode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return NORMAL_MODE;
    }
}
