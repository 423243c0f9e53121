package com.dravanex.struct.blecenter.constant;

/**
 * 屏幕状态
 */
public enum ScreenState {
    NEW_MODE_OPEN(0),
    OPEN(1);

    private final int code;

    ScreenState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant of that code; an unknown code gives NEW_MODE_OPEN.
     */
    public static ScreenState createByByte(int code) {
        for (ScreenState value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return NEW_MODE_OPEN;
    }
}
