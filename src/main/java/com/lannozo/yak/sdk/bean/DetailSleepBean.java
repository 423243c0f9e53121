/*
 * Carries one sleep summary, light, deep and awake durations, their total, the awake count and
 * start and end times as ints, plus a list of SleepBean entries, as a BaseContentDataBean subtype.
 */
package com.lannozo.yak.sdk.bean;

import java.util.Arrays;
import java.util.List;

/**
 * 睡眠详细数据
 */
public class DetailSleepBean extends BaseContentDataBean {

    private int lightTime;//浅睡时间
    private int restfulTime;//深睡时间
    private int soberTime;//清醒时间
    private int totalTime;//总睡眠时间
    private int soberNumber;//清醒次数
    private int startSleepTime;//入睡时间
    private int endSleepTime;//起床时间
    private List<SleepBean> sleepBeanList;

    /**
     * Sets soberNumber to -1 and both sleep times to -2, values a zero default would not give,
     * while the four durations stay 0 and sleepBeanList stays null.
     */
    public DetailSleepBean() {
        this.soberNumber = -1;
        this.startSleepTime = -2;
        this.endSleepTime = -2;
    }

    /**
     * Reads sleepBeanList.toArray(), so after the no-argument constructor setSleepBeanList must
     * run before toString.
     */
    @Override
    public String toString() {
        return "DetailSleepBean{" +
                "lightTime=" + lightTime +
                ", restfulTime=" + restfulTime +
                ", soberTime=" + soberTime +
                ", totalTime=" + totalTime +
                ", soberNumber=" + soberNumber +
                ", startSleepTime=" + startSleepTime +
                ", endSleepTime=" + endSleepTime +
                ", sleepBeanList=" + Arrays.toString(sleepBeanList.toArray()) +
                '}';
    }

    /**
     * Arguments run light, restful, sober, total, soberNumber, start, end, then the list; all are
     * stored as given, so totalTime is not checked against the sum of the three durations, and the
     * list is kept, not copied.
     */
    public DetailSleepBean(int lightTime, int restfulTime, int soberTime, int totalTime, int soberNumber, int startSleepTime, int endSleepTime, List<SleepBean> sleepBeanList) {
        this.lightTime = lightTime;
        this.restfulTime = restfulTime;
        this.soberTime = soberTime;
        this.totalTime = totalTime;
        this.soberNumber = soberNumber;
        this.startSleepTime = startSleepTime;
        this.endSleepTime = endSleepTime;
        this.sleepBeanList = sleepBeanList;

    }

    public int getEndSleepTime() {
        return endSleepTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    public int getRestfulTime() {
        return restfulTime;
    }

    public List<SleepBean> getSleepBeanList() {
        return sleepBeanList;
    }

    public int getSoberNumber() {
        return soberNumber;
    }

    public int getSoberTime() {
        return soberTime;
    }

    public int getStartSleepTime() {
        return startSleepTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setEndSleepTime(int endSleepTime) {
        this.endSleepTime = endSleepTime;
    }

    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }

    public void setRestfulTime(int restfulTime) {
        this.restfulTime = restfulTime;
    }

    public void setSleepBeanList(List<SleepBean> sleepBeanList) {
        this.sleepBeanList = sleepBeanList;
    }

    public void setSoberNumber(int soberNumber) {
        this.soberNumber = soberNumber;
    }

    public void setSoberTime(int soberTime) {
        this.soberTime = soberTime;
    }

    public void setStartSleepTime(int startSleepTime) {
        this.startSleepTime = startSleepTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}
