/*
 * Carries one minute of sport-mode readings as eleven public fields, all set once by the
 * constructor and read back through getters. There are no setters, though each field can still be
 * written directly.
 */
package app.model;

/**
 * 运动模式原始数据的一分钟记录
 */
public class ReadingItem {
    public String date;
    public TimeData time;
    public int calories;
    public int step;
    public int swingTimes;
    public int maxNotLiveTimes;
    public int distance;
    public int leaveMinute;
    public int lightTimes;
    public int heartValue;
    public int pageIndex;

    /**
     * Nine parameters are ints in a fixed order, so swapping two of them, say step and calories,
     * still compiles and stores each value in the other's field.
     */
    public ReadingItem(String date, TimeData time, int calories, int step, int swingTimes, int maxNotLiveTimes, int distance, int leaveMinute, int lightTimes, int heartValue, int pageIndex) {
        this.date = date;
        this.time = time;
        this.calories = calories;
        this.step = step;
        this.swingTimes = swingTimes;
        this.maxNotLiveTimes = maxNotLiveTimes;
        this.distance = distance;
        this.leaveMinute = leaveMinute;
        this.lightTimes = lightTimes;
        this.heartValue = heartValue;
        this.pageIndex = pageIndex;
    }

    public String getDate() {
        return date;
    }

    public TimeData getTime() {
        return time;
    }

    public int getCalories() {
        return calories;
    }

    public int getStep() {
        return step;
    }

    public int getSwingTimes() {
        return swingTimes;
    }

    public int getMaxNotLiveTimes() {
        return maxNotLiveTimes;
    }

    public int getDistance() {
        return distance;
    }

    public int getLeaveMinute() {
        return leaveMinute;
    }

    public int getLightTimes() {
        return lightTimes;
    }

    public int getHeartValue() {
        return heartValue;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public String toString() {
        // Prints every field in constructor order. A null date or time prints as "null".
        return "ReadingItem{date=" + date +
                ", time=" + time +
                ", calories=" + calories +
                ", step=" + step +
                ", swingTimes=" + swingTimes +
                ", maxNotLiveTimes=" + maxNotLiveTimes +
                ", distance=" + distance +
                ", leaveMinute=" + leaveMinute +
                ", lightTimes=" + lightTimes +
                ", heartValue=" + heartValue +
                ", pageIndex=" + pageIndex +
                '}';
    }
}
