package com.lannozo.yak.sdk.bean;

/**
 * One sleep segment: type (0 deep, 1 light, 2 awake), start (minute of day) and length (minutes).
 */
public class SleepBean implements Cloneable {

    public int type;
    public int startTime;
    public int totalTime;

    public SleepBean() {
    }

    /** @param type sleep state code; @param startTime minute of the day; @param totalTime minutes */
    public SleepBean(int type, int startTime, int totalTime) {
        this.type = type;
        this.startTime = startTime;
        this.totalTime = totalTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public SleepBean clone() {
        try {
            return (SleepBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "SleepBean{type=" + type + ", startTime=" + startTime + ", totalTime=" + totalTime + "}";
    }
}
