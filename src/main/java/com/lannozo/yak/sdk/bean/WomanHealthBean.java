/*
 * Holds the cycle settings as a plain mutable object whose setters do no validation. A new
 * instance starts with a 5-day period and a 28-day cycle, but its last start date holds year 0,
 * month 0, day 0 until it is set.
 */
package com.lannozo.yak.sdk.bean;

/**
 * The menstrual-cycle settings sent to the watch: period length and cycle (days), last start date.
 */
public class WomanHealthBean implements Cloneable {

    public int periodLength = 5;
    public int cycleLength = 28;
    /**
     * Year, month and day are separate ints with no calendar check, so a date such as month 2, day
     * 30 is stored as given.
     */
    public int lastYear;
    public int lastMonth;
    public int lastDay;

    public WomanHealthBean() {
    }

    public int getPeriodLength() {
        return periodLength;
    }

    public void setPeriodLength(int periodLength) {
        this.periodLength = periodLength;
    }

    public int getCycleLength() {
        return cycleLength;
    }

    public void setCycleLength(int cycleLength) {
        this.cycleLength = cycleLength;
    }

    public int getLastYear() {
        return lastYear;
    }

    public void setLastYear(int lastYear) {
        this.lastYear = lastYear;
    }

    public int getLastMonth() {
        return lastMonth;
    }

    public void setLastMonth(int lastMonth) {
        this.lastMonth = lastMonth;
    }

    public int getLastDay() {
        return lastDay;
    }

    public void setLastDay(int lastDay) {
        this.lastDay = lastDay;
    }

    /**
     * All five fields are primitives, so the clone is an independent copy.
     */
    @Override
    public WomanHealthBean clone() {
        try {
            return (WomanHealthBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "WomanHealthBean{periodLength=" + periodLength + ", cycleLength=" + cycleLength + ", lastYear=" + lastYear + ", lastMonth=" + lastMonth + ", lastDay=" + lastDay + "}";
    }
}
