package com.dravanex.scale.ota.jieli;

/**
 * 杰理 OTA 步骤
 */
public enum JieLiOtaStep {
    NONE(0),
    FIRST(1),
    SECOND(2);

    private final int code;

    JieLiOtaStep(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant of that code; an unknown code gives NONE.
     */
    public static JieLiOtaStep createByValue(int code) {
        for (JieLiOtaStep value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return NONE;
    }
}
