/*
 * Holds a single timed SpO2 reading as a plain value object. Unlike the reply-content beans it
 * does not extend BaseContentDataBean, so it is not serializable through that base.
 */
package com.lannozo.yak.sdk.bean;

/**
 * One SpO2 reading of the day (time "HH:mm", percent).
 */
public class BloodOxygenBean implements Cloneable {

    public String time;
    public int value;

    public BloodOxygenBean() {
    }

    public BloodOxygenBean(String time, int value) {
        this.time = time;
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Shallow copy: the time string is shared, which is harmless because strings are immutable.
     */
    @Override
    public BloodOxygenBean clone() {
        try {
            return (BloodOxygenBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "BloodOxygenBean{time=" + time + ", value=" + value + "}";
    }
}
