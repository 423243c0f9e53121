/*
 * Describes one alarm as a plain mutable object, with each weekday as its own boolean. getWeekMask
 * and setWeekMask convert between those seven flags and a seven-bit mask, so callers can use
 * either form. The two stay in step because the mask is derived on each call rather than stored.
 * Nothing checks the hour, minute, id or type ranges.
 */
package com.lannozo.yak.sdk.bean;

/**
 * One alarm: id and number, on/off, type, time (hour, minute) and the weekdays it rings.
 */
public class YakAlarmBean implements Cloneable {

    public int id;
    public int alarmNumber;
    public boolean open;
    public int alarmType;
    public int hour;
    public int minute;
    /**
     * The seven day flags are the only storage for the schedule; a new instance has all of them
     * false, which getWeekMask reports as 0.
     */
    public boolean openMonday;
    public boolean openTuesday;
    public boolean openWednesday;
    public boolean openThursday;
    public boolean openFriday;
    public boolean openSaturday;
    public boolean openSunday;

    public YakAlarmBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAlarmNumber() {
        return alarmNumber;
    }

    public void setAlarmNumber(int alarmNumber) {
        this.alarmNumber = alarmNumber;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean isOpenMonday() {
        return openMonday;
    }

    public void setOpenMonday(boolean openMonday) {
        this.openMonday = openMonday;
    }

    public boolean isOpenTuesday() {
        return openTuesday;
    }

    public void setOpenTuesday(boolean openTuesday) {
        this.openTuesday = openTuesday;
    }

    public boolean isOpenWednesday() {
        return openWednesday;
    }

    public void setOpenWednesday(boolean openWednesday) {
        this.openWednesday = openWednesday;
    }

    public boolean isOpenThursday() {
        return openThursday;
    }

    public void setOpenThursday(boolean openThursday) {
        this.openThursday = openThursday;
    }

    public boolean isOpenFriday() {
        return openFriday;
    }

    public void setOpenFriday(boolean openFriday) {
        this.openFriday = openFriday;
    }

    public boolean isOpenSaturday() {
        return openSaturday;
    }

    public void setOpenSaturday(boolean openSaturday) {
        this.openSaturday = openSaturday;
    }

    public boolean isOpenSunday() {
        return openSunday;
    }

    public void setOpenSunday(boolean openSunday) {
        this.openSunday = openSunday;
    }

    /**
     * All fields are primitives, so the clone's flags and times change independently of the
     * source.
     */
    @Override
    public YakAlarmBean clone() {
        try {
            return (YakAlarmBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "YakAlarmBean{id=" + id + ", alarmNumber=" + alarmNumber + ", open=" + open + ", alarmType=" + alarmType + ", hour=" + hour + ", minute=" + minute + ", openMonday=" + openMonday + ", openTuesday=" + openTuesday + ", openWednesday=" + openWednesday + ", openThursday=" + openThursday + ", openFriday=" + openFriday + ", openSaturday=" + openSaturday + ", openSunday=" + openSunday + "}";
    }

    /**
     * Takes the days as seven separate booleans in Monday-to-Sunday order. Swapping two of these
     * same-typed arguments compiles silently and moves the alarm to another day.
     */
    public YakAlarmBean(int id, int alarmNumber, boolean open, int alarmType, int hour, int minute,
                        boolean openMonday, boolean openTuesday, boolean openWednesday, boolean openThursday,
                        boolean openFriday, boolean openSaturday, boolean openSunday) {
        this.id = id;
        this.alarmNumber = alarmNumber;
        this.open = open;
        this.alarmType = alarmType;
        this.hour = hour;
        this.minute = minute;
        this.openMonday = openMonday;
        this.openTuesday = openTuesday;
        this.openWednesday = openWednesday;
        this.openThursday = openThursday;
        this.openFriday = openFriday;
        this.openSaturday = openSaturday;
        this.openSunday = openSunday;
    }

    /** The weekdays as bits: bit 0 Monday .. bit 6 Sunday. */
    public int getWeekMask() {
        // Each true flag adds the bit value 2 raised to its day index; with Monday, Wednesday and
        // Sunday set this gives 1 + 4 + 64 = 69.
        return (openMonday ? 1 : 0) | (openTuesday ? 2 : 0) | (openWednesday ? 4 : 0) | (openThursday ? 8 : 0)
                | (openFriday ? 16 : 0) | (openSaturday ? 32 : 0) | (openSunday ? 64 : 0);
    }

    /**
     * Every flag is overwritten, so days absent from the mask are switched off rather than left as
     * they were. Bits above 6 are ignored, so 128 turns every day off and 197 (128 + 69) acts like
     * 69.
     */
    public void setWeekMask(int mask) {
        // Each bit is tested on its own, so any combination of days is accepted, and
        // setWeekMask(getWeekMask()) leaves the flags unchanged.
        openMonday = (mask & 1) != 0;
        openTuesday = (mask & 2) != 0;
        openWednesday = (mask & 4) != 0;
        openThursday = (mask & 8) != 0;
        openFriday = (mask & 16) != 0;
        openSaturday = (mask & 32) != 0;
        openSunday = (mask & 64) != 0;
    }
}
