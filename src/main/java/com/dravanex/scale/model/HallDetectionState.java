/*
 * Hall detection states with numeric codes: 0 not supported, 1 handle held, 2 handle not held.
 */
package com.dravanex.scale.model;

/**
 * 霍尔检测状态
 */
public enum HallDetectionState {
    NOT_SUPPORT(0),
    HOLD_HANDLE(1),
    NOT_HOLD_HANDLE(2);

    private final int code;

    HallDetectionState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
