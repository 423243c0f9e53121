/*
 * Daily weight control rule, whose only constant is INCREASE_AUTO at code 0.
 */
package com.dravanex.struct.brivolio.constant;

/**
 * 体重日控规则
 */
public enum WeightDayControlRule {
    INCREASE_AUTO(0);

    private final int code;

    WeightDayControlRule(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant of that code; an unknown code gives INCREASE_AUTO.
     */
    public static WeightDayControlRule createByByte(int code) {
        // With one constant, a match and the fallback both give INCREASE_AUTO, so every code, 0 or
        // not, maps to it.
        for (WeightDayControlRule value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return INCREASE_AUTO;
    }
}
