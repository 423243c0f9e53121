/*
 * A plain timed step count for one hour, built with the two-argument constructor or filled through
 * setters; it is not a BaseContentDataBean.
 */
package com.lannozo.yak.sdk.bean;

/**
 * Steps in one hour of the day (time "HH:00").
 */
public class StepBean implements Cloneable {

    public String time;
    public int step;

    public StepBean() {
    }

    /**
     * Stores the time label as given; nothing checks that it matches the HH:00 form.
     */
    public StepBean(String time, int step) {
        this.time = time;
        this.step = step;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public StepBean clone() {
        try {
            return (StepBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "StepBean{time=" + time + ", step=" + step + "}";
    }
}
