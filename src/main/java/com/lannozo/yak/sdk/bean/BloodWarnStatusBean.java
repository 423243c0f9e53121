/*
 * Holds an on/off switch and four int limits, a maximum and minimum for systolic and for diastolic
 * pressure, as a BaseContentDataBean subtype.
 */
package com.lannozo.yak.sdk.bean;

/**
 * 高血压低血压警告值
 */
public class BloodWarnStatusBean extends BaseContentDataBean {
    /**
     * Read through isOpen() and written through setOpen(), not through accessors named after the
     * field.
     */
    private boolean isOpen;
    private int maxSystolic;//收缩压最大值
    private int minSystolic;//收缩压最小值
    private int maxDiastolic;//舒张压最大值
    private int minDiastolic;//舒张压最小值

    /**
     * Argument order is isOpen, maxSystolic, minSystolic, maxDiastolic, minDiastolic; all limits
     * are int, so a swap compiles, and no check keeps each maximum at or above its minimum.
     */
    public BloodWarnStatusBean(boolean isOpen, int maxSystolic, int minSystolic, int maxDiastolic, int minDiastolic) {
        this.isOpen = isOpen;
        this.maxSystolic = maxSystolic;
        this.minSystolic = minSystolic;
        this.maxDiastolic = maxDiastolic;
        this.minDiastolic = minDiastolic;
    }

    public int getMaxDiastolic() {
        return maxDiastolic;
    }

    public int getMaxSystolic() {
        return maxSystolic;
    }

    public int getMinDiastolic() {
        return minDiastolic;
    }

    public int getMinSystolic() {
        return minSystolic;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setMaxDiastolic(int maxDiastolic) {
        this.maxDiastolic = maxDiastolic;
    }

    public void setMaxSystolic(int maxSystolic) {
        this.maxSystolic = maxSystolic;
    }

    public void setMinDiastolic(int minDiastolic) {
        this.minDiastolic = minDiastolic;
    }

    public void setMinSystolic(int minSystolic) {
        this.minSystolic = minSystolic;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public String toString() {
        return "BloodWarnStatusBean{" +
                "isOpen=" + isOpen +
                ", maxSystolic=" + maxSystolic +
                ", minSystolic=" + minSystolic +
                ", maxDiastolic=" + maxDiastolic +
                ", minDiastolic=" + minDiastolic +
                '}';
    }
}
