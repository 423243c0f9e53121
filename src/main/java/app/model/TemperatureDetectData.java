/*
 * Holds one progress report of a temperature measurement, set once by the constructor and read
 * through getters.
 */
package app.model;

/**
 * 体温测量数据: the state of a running measurement and its values in degrees Celsius.
 */
public class TemperatureDetectData {
    public int type;
    public int currentPoint;
    public int totalPoint;
    public float temperature;
    public float baseTemperature;

    /**
     * The three ints come first, in the order type, currentPoint, totalPoint, followed by the two
     * floats. Nothing here checks that currentPoint is at most totalPoint.
     */
    public TemperatureDetectData(int type, int currentPoint, int totalPoint, float temperature, float baseTemperature) {
        this.type = type;
        this.currentPoint = currentPoint;
        this.totalPoint = totalPoint;
        this.temperature = temperature;
        this.baseTemperature = baseTemperature;
    }

    public int getType() {
        return type;
    }

    public int getCurrentPoint() {
        return currentPoint;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public float getTemperature() {
        return temperature;
    }

    public float getBaseTemperature() {
        return baseTemperature;
    }

    @Override
    public String toString() {
        // Prints the values as stored, with no unit attached.
        return "TemperatureDetectData{type=" + type +
                ", currentPoint=" + currentPoint +
                ", totalPoint=" + totalPoint +
                ", temperature=" + temperature +
                ", baseTemperature=" + baseTemperature +
                '}';
    }
}
