/*
 * Holds one night's sleep summary: quality, wake count, deep, low and total sleep times, a
 * sleepLine string, and the fall-asleep and wake-up times. The full constructor derives date from
 * the fall-asleep time through normalizeDate. The no-argument constructor leaves date, sleepLine
 * and both times null. Instances sort by fall-asleep time through compareTo.
 */
package app.model;

import app.log2.DataHelper;

public class SleepData implements Comparable<Object> {
    public String date;
    public int caliFlag;
    public int sleepQuality;
    public int wakeCount;
    public int deepSleepTime;
    public int lowSleepTime;
    public int allSleepTime;
    public String sleepLine;
    public TimeData sleepDown;
    public TimeData sleepUp;

    public SleepData() {
    }

    public SleepData(
            int caliFlag,
            int sleepQuality,
            int wakeCount,
            int deepSleepTime,
            int lowSleepTime,
            int allSleepTime,
            String sleepLine,
            TimeData sleepDown,
            TimeData sleepUp) {
        // date is derived rather than passed in, so it depends only on sleepDown. A null sleepDown
        // throws here, before any field is set.
        this.date = normalizeDate(sleepDown);
        this.caliFlag = caliFlag;
        this.sleepQuality = sleepQuality;
        this.wakeCount = wakeCount;
        this.deepSleepTime = deepSleepTime;
        this.lowSleepTime = lowSleepTime;
        this.allSleepTime = allSleepTime;
        this.sleepLine = sleepLine;
        this.sleepDown = sleepDown;
        this.sleepUp = sleepUp;
    }

    /**
     * 入睡时间早于8点时，日期记为前一天
     */
    public static String normalizeDate(TimeData timeData) {
        // Example: a fall-asleep hour of 1 is below 8, so the formatted date goes to
        // DataHelper.offsetDate with -1. An hour of 8 or later keeps the formatted date unchanged.
        // formatDate is called first, so timeData must not be null.
        String date = timeData.formatDate();
        return timeData.getHour() < 8 ? DataHelper.offsetDate(date, -1) : date;
    }

    public String getDate() {
        return date;
    }

    public TimeData getSleepDown() {
        return sleepDown;
    }


    @Override
    public int compareTo(Object o) {
        // Orders by comparing the formatDateHourMinute strings of the two sleepDown times with
        // String.compareTo. An argument that is not a SleepData counts as equal and yields 0. A
        // null sleepDown on either side throws.
        String s = sleepDown.formatDateHourMinute();
        if (o instanceof SleepData) {
            String s1 = ((SleepData) o).getSleepDown().formatDateHourMinute();
            return s.compareTo(s1);
        }
        return 0;
    }


    public String getSleepLine() {
        return sleepLine;
    }


    public int getSleepQuality() {
        return sleepQuality;
    }


    public void setAllSleepTime(int allSleepTime) {
        this.allSleepTime = allSleepTime;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public void setLowSleepTime(int lowSleepTime) {
        this.lowSleepTime = lowSleepTime;
    }

    public void setSleepLine(String sleepLine) {
        this.sleepLine = sleepLine;
    }

    public void setSleepQuality(int sleepQuality) {
        this.sleepQuality = sleepQuality;
    }

    public void setWakeCount(int wakeCount) {
        this.wakeCount = wakeCount;
    }

    public TimeData getSleepUp() {
        return sleepUp;
    }

    @Override
    public String toString() {
        return "SleepData{" +
                ", date='" + date + '\'' +
                ", cali_flag=" + caliFlag +
                ", sleepQulity=" + sleepQuality +
                ", wakeCount=" + wakeCount +
                ", deepSleepTime=" + deepSleepTime +
                ", lowSleepTime=" + lowSleepTime +
                ", allSleepTime=" + allSleepTime +
                ", sleepLine='" + sleepLine + '\'' +
                ", sleepDown=" + sleepDown +
                ", sleepUp=" + sleepUp +
                '}';
    }
}
