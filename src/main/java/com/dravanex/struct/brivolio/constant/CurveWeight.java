package com.dravanex.struct.brivolio.constant;

/**
 * 曲线体重
 */
public enum CurveWeight {
    LAST(0);

    private final int code;

    CurveWeight(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant of that code; an unknown code gives LAST.
     */
    public static CurveWeight createByByte(int code) {
        for (CurveWeight value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return LAST;
    }
}
