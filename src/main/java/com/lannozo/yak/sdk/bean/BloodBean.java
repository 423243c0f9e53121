/*
 * Holds one blood pressure reading: a time string and two int values, heightBp and lowBp, stored
 * as given with no range check; DetailBloodBean keeps a list of these.
 */
package com.lannozo.yak.sdk.bean;

/**
 * 血压数据
 */

public class BloodBean {
    private String time;
    private int heightBp;
    private int lowBp;

    /**
     * Arguments run time, heightBp, lowBp; the two ints can be swapped without a compile error.
     */
    public BloodBean(String time, int heightBp, int lowBp) {
        this.time = time;
        this.heightBp = heightBp;
        this.lowBp = lowBp;
    }

    public int getHeightBp() {
        return heightBp;
    }

    public int getLowBp() {
        return lowBp;
    }

    public String getTime() {
        return time;
    }

    public void setHeightBp(int heightBp) {
        this.heightBp = heightBp;
    }

    public void setLowBp(int lowBp) {
        this.lowBp = lowBp;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "BloodBean{" +
                "time='" + time + '\'' +
                ", heightBp=" + heightBp +
                ", lowBp=" + lowBp +
                '}';
    }
}
