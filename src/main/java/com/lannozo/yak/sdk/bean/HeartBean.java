/*
 * Pairs a heart value with its time, kept as a String whose format this class neither sets nor
 * checks.
 */
package com.lannozo.yak.sdk.bean;

public class HeartBean {

    private String time;
    private int heartValue;

    public HeartBean(String time, int heartValue) {
        this.time = time;
        this.heartValue = heartValue;
    }

    public int getHeartValue() {
        return heartValue;
    }

    public String getTime() {
        return time;
    }

    public void setHeartValue(int heartValue) {
        this.heartValue = heartValue;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Wraps time in single quotes, so an empty time shows as '' and a null one as 'null'.
     */
    @Override
    public String toString() {
        return "HeartBean{" +
                "time='" + time + '\'' +
                ", heartValue=" + heartValue +
                '}';
    }
}
