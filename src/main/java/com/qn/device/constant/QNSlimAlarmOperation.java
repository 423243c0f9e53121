package com.qn.device.constant;

/**
 * Slim scale's alarm mode.
 * Fill in this alarm mode when making an alarm clock reminder to determine the alarm day.
 */
public enum QNSlimAlarmOperation {
    /** <p>The scale side will determine the alarm day according to the hardware settings, and the soft and hard do not interfere with each other.</p>*/
    QNSlimAlarmOperationNoModify(0),

    /** <p>Turn off all alarms</p>*/
    QNSlimAlarmOperationCloseAll(1),

    /** <p>Set the day of the alarm, when turned on,
     * the days corresponding to the Settings will be set.</p>*/
    QNSlimAlarmOperationSetDays(2);

    /**
     * Code 0 leaves the scale's own alarm settings and 1 closes all alarms. Code 2 applies the
     * days given as QNSlimAlarmWeekDays bits.
     */
    private final int code;

    QNSlimAlarmOperation(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
