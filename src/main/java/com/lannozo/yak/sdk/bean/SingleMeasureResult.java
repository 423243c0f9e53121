package com.lannozo.yak.sdk.bean;

/**
 * A one-off reading (heart rate, SpO2, temperature, UV, body fat, water): status (0 measuring,
 * 1 done, 2 failed) and the value.
 */
public class SingleMeasureResult implements Cloneable {

    public int status;
    public double value;

    public SingleMeasureResult() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public SingleMeasureResult clone() {
        try {
            return (SingleMeasureResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "SingleMeasureResult{status=" + status + ", value=" + value + "}";
    }
}
