/*
 * Holds one named measurement value with its type code and a flag that chooses how the value is
 * shown, and passes it between Android components as a Parcelable. The Parcel constructor reads
 * the values back in the same order that writeToParcel writes them, so the two must change
 * together. c() is where the flag takes effect: it returns a rounded Integer for whole-number
 * items and the raw Double for the rest.
 */
package com.qn.device.out;

/**
 * One value of a measurement (QNScaleItemData): type (see {@link ScaleData}), name, value and
 * valueType (0 decimal, 1 whole number).
 */
public class ScaleItemData implements android.os.Parcelable, Cloneable {

    public int type;
    public String name;
    public double value;
    public int valueType;

    public ScaleItemData() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    @Override
    public ScaleItemData clone() {
        try {
            // Object.clone copies each field, and since the fields are primitives plus an
            // immutable String, the copy shares nothing changeable with this one.
            return (ScaleItemData) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable, so it becomes an error
            // instead of a checked exception that callers would have to handle.
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Each field in declaration order, as a Parcel value. */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeValue(name);
        dest.writeValue(value);
        dest.writeValue(valueType);
    }

    protected ScaleItemData(android.os.Parcel in) {
        // Each read must match the type and position of its write; a reordered field would cast
        // the wrong wrapper and throw ClassCastException.
        ClassLoader cl = getClass().getClassLoader();
        type = (Integer) in.readValue(cl);
        name = (String) in.readValue(cl);
        value = (Double) in.readValue(cl);
        valueType = (Integer) in.readValue(cl);
    }

    public static final Creator<ScaleItemData> CREATOR = new Creator<ScaleItemData>() {
        @Override
        public ScaleItemData createFromParcel(android.os.Parcel in) {
            return new ScaleItemData(in);
        }

        @Override
        public ScaleItemData[] newArray(int size) {
            return new ScaleItemData[size];
        }
    };

    @Override
    public String toString() {
        return "ScaleItemData{type=" + type + ", name=" + name + ", value=" + value + ", valueType=" + valueType + "}";
    }

    public ScaleItemData(int type, String name, double value, int valueType) {
        this.type = type;
        this.name = name;
        this.value = value;
        this.valueType = valueType;
    }

    /** The names the app's screens call: a() name, b() type, c() value, d() value type. */
    public String a() {
        return name;
    }

    public int b() {
        return type;
    }

    public Number c() {
        // Whole-number items are rounded half up. A value of 62.5 with valueType 1 gives Integer
        // 63, while valueType 0 returns Double 62.5 unchanged.
        return valueType == 1 ? (Number) (int) Math.round(value) : (Number) value;
    }

    public int d() {
        return valueType;
    }
}
