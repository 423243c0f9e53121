package com.evmero.protocol.model.enums;

/**
 * 自定义表盘时间上下方显示的元素, value is the low four bits of the element byte.
 */
public enum EWatchUIElementType {
    NONE(0),
    DATE(1),
    SLEEP(2),
    HEART(3),
    STEP(4);

    int value;

    EWatchUIElementType(int value) {
        this.value = value;
    }

    /**
     * Unknown codes fall back to NONE and never return null.
     */
    public static EWatchUIElementType getEWatchUIElementType(int value) {
        for (EWatchUIElementType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NONE;
    }
}
