/*
 * Holds one half-hour blood-pressure sample: its time and its high and low values. They are set by
 * the constructor and exposed through getters, and toString prints all three.
 */
package app.model;

/**
 * 半小时的血压样本
 */
public class HalfHourOriginItem {
    public TimeData time;
    public int highValue;
    public int lowValue;

    public HalfHourOriginItem(TimeData time, int highValue, int lowValue) {
        this.time = time;
        this.highValue = highValue;
        this.lowValue = lowValue;
    }

    public TimeData getTime() {
        return time;
    }

    public int getHighValue() {
        return highValue;
    }

    public int getLowValue() {
        return lowValue;
    }

    @Override
    public String toString() {
        return "HalfHourOriginItem{time=" + time +
                ", highValue=" + highValue +
                ", lowValue=" + lowValue +
                '}';
    }
}
