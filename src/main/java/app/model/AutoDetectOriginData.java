/*
 * Holds one automatically taken reading: its time and two integer values. They are set once by the
 * constructor and read through getters, and toString prints all three.
 */
package app.model;

/**
 * 自动测量原始数据: one reading the device took on its own.
 */
public class AutoDetectOriginData {
    public TimeData time;
    public int value1;
    public int value2;

    public AutoDetectOriginData(TimeData time, int value1, int value2) {
        this.time = time;
        this.value1 = value1;
        this.value2 = value2;
    }

    public TimeData getTime() {
        return time;
    }

    public int getValue1() {
        return value1;
    }

    public int getValue2() {
        return value2;
    }

    @Override
    public String toString() {
        return "AutoDetectOriginData{time=" + time +
                ", value1=" + value1 +
                ", value2=" + value2 +
                '}';
    }
}
