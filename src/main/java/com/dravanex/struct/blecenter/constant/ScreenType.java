package com.dravanex.struct.blecenter.constant;

/**
 * 屏幕类型
 */
public enum ScreenType {
    DISPLAY_18888_1(0);

    private final int code;

    ScreenType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant of that code; an unknown code gives DISPLAY_18888_1.
     */
    public static ScreenType createByByte(int code) {
        for (ScreenType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return DISPLAY_18888_1;
    }
}
