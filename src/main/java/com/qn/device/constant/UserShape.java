/*
 * Body shapes with fixed int codes, SHAPE_NONE 0 through SHAPE_STRONG 4, read through getCode.
 */
package com.qn.device.constant;

/**
 * 用户体型
 */
public enum UserShape {
    SHAPE_NONE(0),
    SHAPE_SLIM(1),
    SHAPE_NORMAL(2),
    SHAPE_PLIM(3),
    SHAPE_STRONG(4);

    private final int code;

    UserShape(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
