/*
 * Alarm repeat days: 0 is NO_CHANGE, and codes 1 to 7 follow the day names alphabetically, Friday
 * first.
 */
package com.dravanex.struct.brivolio.constant;

/**
 * 闹钟重复日
 */
public enum AlarmDay {
    NO_CHANGE(0),
    FRIDAY(1),
    MONDAY(2),
    SATURDAY(3),
    SUNDAY(4),
    THURSDAY(5),
    TUESDAY(6),
    WEDNESDAY(7);

    private final int code;

    AlarmDay(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
