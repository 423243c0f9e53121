package com.evmero.protocol.model.enums;

/**
 * 自定义表盘时间元素的位置, value is the low five bits of the position byte.
 */
public enum EWatchUIElementPosition {
    TOP(0),
    MIDDLE(1),
    BOTTOM(2);

    int value;

    EWatchUIElementPosition(int value) {
        this.value = value;
    }

    /**
     * Unknown codes fall back to TOP and never return null.
     */
    public static EWatchUIElementPosition getWatchUIElementPosition(int value) {
        for (EWatchUIElementPosition position : values()) {
            if (position.value == value) {
                return position;
            }
        }
        return TOP;
    }
}
