/*
 * Holds one reading: a user index, a value kept in the weight field, a data type, a status and the
 * time of the reading. Each field passes through its getter and setter unchanged, with no checks.
 */
package model;

/**
 * 计步信息: user index, value, data type, status and the time of the reading (null when the watch gave none).
 */
public class MeasureInfo {
    public int userIndex;
    public int weight;
    /**
     * The data type and the status are int codes with no values defined here; they are stored as
     * given.
     */
    public int dataType;
    public int status;
    /**
     * Null on a new instance and stays null unless setMeasureTime is called, so readers must check
     * it before use; toString then prints "null".
     */
    public java.util.Date measureTime;

    public MeasureInfo() {
    }

    public int getUserIndex() {
        return userIndex;
    }

    public int getWeight() {
        return weight;
    }

    public int getDataType() {
        return dataType;
    }

    public int getStatus() {
        return status;
    }

    public java.util.Date getMeasureTime() {
        return measureTime;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMeasureTime(java.util.Date measureTime) {
        this.measureTime = measureTime;
    }

    @Override
    public String toString() {
        return "MeasureInfo{userIndex=" + userIndex +
                ", weight=" + weight +
                ", dataType=" + dataType +
                ", status=" + status +
                ", measureTime=" + measureTime +
                '}';
    }
}
