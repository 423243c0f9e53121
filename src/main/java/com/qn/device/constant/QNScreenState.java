/*
 * Four screen states, with codes 0 to 3 in declaration order, read through getCode.
 */
package com.qn.device.constant;

/**
 * 屏幕状态
 */
public enum QNScreenState {
    CLOSE(0),
    NEW_MODE_CLOSE(1),
    NEW_MODE_OPEN(2),
    OPEN(3);

    private final int code;

    QNScreenState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
