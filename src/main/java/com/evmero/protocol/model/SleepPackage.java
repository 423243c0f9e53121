package com.evmero.protocol.model;

/**
 * 睡眠数据的一个包: its day, the package count of the record, its index and its 16 data bytes as hex text.
 */
public class SleepPackage {
    public int day;
    public int packageCount;
    public int index;
    public String data;

    public SleepPackage(int day, int packageCount, int index, String data) {
        this.day = day;
        this.packageCount = packageCount;
        this.index = index;
        this.data = data;
    }

    public int getDay() {
        return day;
    }

    public int getPackageCount() {
        return packageCount;
    }

    public int getIndex() {
        return index;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SleepPackage{day=" + day +
                ", packageCount=" + packageCount +
                ", index=" + index +
                ", data=" + data +
                '}';
    }
}
