/*
 * A plain holder for a watch date and time, kept as six separate integer fields plus an optional
 * 12 or 24 hour display mode, built through one of two constructors and read through getters or
 * toString.
 */
package app.setting;

import com.evmero.protocol.model.enums.ETimeMode;

/**
 * 手表时间: a date and time, and the 12/24 hour mode it is shown in.
 */
public class CalendarDateTime {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    /**
     * Stays null when the six-argument constructor is used, and toString then prints
     * timeMode=null.
     */
    public ETimeMode timeMode;

    /**
     * Stores the values as given: nothing checks ranges such as hour or month, or that the day
     * exists in that month.
     */
    public CalendarDateTime(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    /**
     * Same as the six-argument form but also records the display mode.
     */
    public CalendarDateTime(int year, int month, int day, int hour, int minute, int second, ETimeMode timeMode) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.timeMode = timeMode;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public ETimeMode getTimeMode() {
        return timeMode;
    }

    @Override
    public String toString() {
        return "CalendarDateTime{year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", timeMode=" + timeMode +
                '}';
    }
}
