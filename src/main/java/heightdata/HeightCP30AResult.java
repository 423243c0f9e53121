/*
 * Holds one CP30A reading as public fields with matching accessors, and moves it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must visit the ten fields
 * in the same order, because a Parcel carries no field names. CREATOR is how Android reaches that
 * constructor when it rebuilds an object, and clone gives a shallow field copy.
 */
package heightdata;

/**
 * One CP30A height-scale measurement: weight (kg), height (cm), resistance, unit and the scale and
 * user it belongs to.
 */
public class HeightCP30AResult implements android.os.Parcelable, Cloneable {

    public String mac;
    public String modelId;
    public String userId;
    public double weight;
    public double height;
    public double resistance;
    public byte decimalNum;
    public byte impedanceFlag;
    public byte unit;
    /**
     * This is the only mutable object field, so a clone shares this same Date with its source and
     * a change made through one shows in both.
     */
    public java.util.Date measureTime;

    public HeightCP30AResult() {
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getResistance() {
        return resistance;
    }

    public void setResistance(double resistance) {
        this.resistance = resistance;
    }

    public byte getDecimalNum() {
        return decimalNum;
    }

    public void setDecimalNum(byte decimalNum) {
        this.decimalNum = decimalNum;
    }

    public byte getImpedanceFlag() {
        return impedanceFlag;
    }

    public void setImpedanceFlag(byte impedanceFlag) {
        this.impedanceFlag = impedanceFlag;
    }

    public byte getUnit() {
        return unit;
    }

    public void setUnit(byte unit) {
        this.unit = unit;
    }

    public java.util.Date getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(java.util.Date measureTime) {
        this.measureTime = measureTime;
    }

    @Override
    public HeightCP30AResult clone() {
        try {
            // The class implements Cloneable, so Object.clone succeeds and the catch below does
            // not run in normal use.
            return (HeightCP30AResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    /** Each field in declaration order, as a Parcel value. */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // writeValue stores a type tag before each value, and the primitives are boxed first, so
        // weight travels as a Double and decimalNum as a Byte.
        dest.writeValue(mac);
        dest.writeValue(modelId);
        dest.writeValue(userId);
        dest.writeValue(weight);
        dest.writeValue(height);
        dest.writeValue(resistance);
        dest.writeValue(decimalNum);
        dest.writeValue(impedanceFlag);
        dest.writeValue(unit);
        dest.writeValue(measureTime);
    }

    protected HeightCP30AResult(android.os.Parcel in) {
        ClassLoader cl = getClass().getClassLoader();
        // The strings and measureTime may come back null, as they were written, and the casts let
        // null through.
        mac = (String) in.readValue(cl);
        modelId = (String) in.readValue(cl);
        userId = (String) in.readValue(cl);
        // Each unboxing cast depends on the matching boxed write, so reading in a different order
        // from writeToParcel would meet a value of another type and throw ClassCastException.
        weight = (Double) in.readValue(cl);
        height = (Double) in.readValue(cl);
        resistance = (Double) in.readValue(cl);
        decimalNum = (Byte) in.readValue(cl);
        impedanceFlag = (Byte) in.readValue(cl);
        unit = (Byte) in.readValue(cl);
        measureTime = (java.util.Date) in.readValue(cl);
    }

    /**
     * Creator resolves to Parcelable.Creator, which is inherited through the implemented
     * interface.
     */
    public static final Creator<HeightCP30AResult> CREATOR = new Creator<HeightCP30AResult>() {
        @Override
        public HeightCP30AResult createFromParcel(android.os.Parcel in) {
            return new HeightCP30AResult(in);
        }

        @Override
        public HeightCP30AResult[] newArray(int size) {
            return new HeightCP30AResult[size];
        }
    };

    @Override
    public String toString() {
        // Lists all ten fields, and prints measureTime through Date.toString or as null.
        return "HeightCP30AResult{mac=" + mac + ", modelId=" + modelId + ", userId=" + userId + ", weight=" + weight + ", height=" + height + ", resistance=" + resistance + ", decimalNum=" + decimalNum + ", impedanceFlag=" + impedanceFlag + ", unit=" + unit + ", measureTime=" + measureTime + "}";
    }
}
