package com.qn.device.constant;

/**
 * Slim scale's day count rule mode.
 */
public enum QNSlimDayCountRule {
    /** <p>The number of days will automatically add 1 every day.</p>*/
    QNSlimDayCountRuleAutoIncrement(0),

    /** <p>The gravity scale will determine the number of days according to the number of measurements.</p>*/
    QNSlimDayCountRuleByMeasurement(1);

    /**
     * Code 0 adds one day automatically each day; code 1 counts days by measurements.
     */
    private final int code;

    QNSlimDayCountRule(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
