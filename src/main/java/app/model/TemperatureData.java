/*
 * Holds one temperature reading with its time, a small-source flag and two package counters, all
 * set by the constructor and read through getters.
 */
package app.model;

/**
 * 体温连续测量数据: one reading, in degrees Celsius.
 */
public class TemperatureData {
    public int allPackage;
    public int currentPackage;
    public TimeData time;
    public boolean fromSmall;
    /** body temperature */
    public float temperature;
    /** environment temperature */
    public float baseTemperature;

    /**
     * The two package counters are ints and the two temperatures are floats, so swapping either
     * pair still compiles and silently stores the values in the wrong fields.
     */
    public TemperatureData(int allPackage, int currentPackage, TimeData time, boolean fromSmall, float temperature, float baseTemperature) {
        this.allPackage = allPackage;
        this.currentPackage = currentPackage;
        this.time = time;
        this.fromSmall = fromSmall;
        this.temperature = temperature;
        this.baseTemperature = baseTemperature;
    }

    public int getAllPackage() {
        return allPackage;
    }

    public int getCurrentPackage() {
        return currentPackage;
    }

    public TimeData getTime() {
        return time;
    }

    public boolean isFromSmall() {
        return fromSmall;
    }

    public float getTemperature() {
        return temperature;
    }

    public float getBaseTemperature() {
        return baseTemperature;
    }

    @Override
    public String toString() {
        // Floats print in Java's default form, so 36.5f prints as 36.5.
        return "TemperatureData{allPackage=" + allPackage +
                ", currentPackage=" + currentPackage +
                ", time=" + time +
                ", fromSmall=" + fromSmall +
                ", temperature=" + temperature +
                ", baseTemperature=" + baseTemperature +
                '}';
    }
}
