package com.qn.device.constant;

/**
 * Weekdays when the slim scale alarm is turned on.
 * Can be used alone, or you can combine a few days to fill in QNSlimAlarmInfo.weekDays
 */
public enum QNSlimAlarmWeekDays {
    /**
     * Monday through Sunday take bits 0 to 6, so days OR together. Monday | Friday = 1 | 16 = 17;
     * all seven days = 127.
     */
    QNSlimAlarmWeekDayMonday(1 << 0),
    QNSlimAlarmWeekDayTuesday(1 << 1),
    QNSlimAlarmWeekDayWednesday(1 << 2),
    QNSlimAlarmWeekDayThursday(1 << 3),
    QNSlimAlarmWeekDayFriday(1 << 4),
    QNSlimAlarmWeekDaySaturday(1 << 5),
    QNSlimAlarmWeekDaySunday(1 << 6);

    private final int code;

    QNSlimAlarmWeekDays(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
