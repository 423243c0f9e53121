/*
 * Keeps the sedentary-reminder settings as one mutable object that can serve as reply content. The
 * setters store values as given, with no check that hours, minutes, interval or weekday bits are
 * in range or that the window ends after it starts.
 */
package com.lannozo.yak.sdk.bean;

/**
 * The sedentary reminder: on/off, the daily window (start/end hour and minute), the interval in
 * minutes and the weekdays (bit 0 Monday .. bit 6 Sunday).
 */
public class LongSitBean extends BaseContentDataBean implements Cloneable {

    public boolean open;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    /**
     * Defaults to a 60-minute interval until a setter or a direct field write changes it.
     */
    public int interval = 60;
    /**
     * 127 is binary 1111111, with bits 0 through 6 all set, so a new instance covers every day;
     * Monday plus Friday alone would be 1 + 16 = 17.
     */
    public int weekDays = 127;

    public LongSitBean() {
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(int weekDays) {
        this.weekDays = weekDays;
    }

    /**
     * Copies all seven primitive fields, so edits to the clone leave the source unchanged.
     */
    @Override
    public LongSitBean clone() {
        try {
            return (LongSitBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "LongSitBean{open=" + open + ", startHour=" + startHour + ", startMinute=" + startMinute + ", endHour=" + endHour + ", endMinute=" + endMinute + ", interval=" + interval + ", weekDays=" + weekDays + "}";
    }
}
