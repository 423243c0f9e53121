/*
 * Holds one Ixbenor scale measurement: the user's weight, body-composition values and the
 * measurement time. It moves between Android components as a Parcelable. A Parcel carries no field
 * names, so writeToParcel and the Parcel constructor must handle the fields in the same order and
 * with the same types. CREATOR ties that constructor to the Parcelable framework.
 */
package ixbenor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.scale.other.ixbenor.constant.IxbenorDataType;

/**
 * Ixbenor 测量数据实体类
 */
public class IxbenorMeasureData implements Parcelable {

    /**
     * Android calls this to rebuild single objects and arrays from a Parcel; createFromParcel
     * defers to the Parcel constructor.
     */
    public static final Parcelable.Creator<IxbenorMeasureData> CREATOR = new Parcelable.Creator<IxbenorMeasureData>() {

        @Override
        public IxbenorMeasureData createFromParcel(Parcel source) {
            return new IxbenorMeasureData(source);
        }

        @Override
        public IxbenorMeasureData[] newArray(int size) {
            return new IxbenorMeasureData[size];
        }
    };

    // 数据类型
    public IxbenorDataType dataType;
    /**
     * 用户索引
     */
    public int userIndex;
    /**
     * 体重
     */
    public double weight;
    /**
     * 时间
     */
    public long measureTime;
    /**
     * 年龄
     */
    public int age;
    /**
     * 身高
     */
    public int height;
    /**
     * bmi
     */
    public double bmi;

    /**
     * 骨量
     */
    public double boneMass;

    /**
     * 身体水分含量
     */
    public double waterRate;
    /**
     * 肌肉率
     */
    public double muscleRate;
    /**
     * 蛋白率
     */
    public double proteinRate;
    /**
     * 内脏脂肪
     */
    public double visceralFat;

    /**
     * Leaves every number at zero and dataType null; the setters fill the object in.
     */
    public IxbenorMeasureData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must go at the
     * same position in both.
     */
    public IxbenorMeasureData(Parcel in) {
        int tmpDataType = in.readInt();
        // The type travels as its enum ordinal, with -1 for null. Reordering IxbenorDataType
        // constants changes which type stored data decodes to, and an ordinal past the end throws
        // ArrayIndexOutOfBoundsException.
        this.dataType = tmpDataType == -1 ? null : IxbenorDataType.values()[tmpDataType];
        this.userIndex = in.readInt();
        this.weight = in.readDouble();
        this.measureTime = in.readLong();
        this.age = in.readInt();
        this.height = in.readInt();
        this.bmi = in.readDouble();
        this.boneMass = in.readDouble();
        this.waterRate = in.readDouble();
        this.muscleRate = in.readDouble();
        this.proteinRate = in.readDouble();
        this.visceralFat = in.readDouble();
    }

    public IxbenorDataType getDataType() {
        return dataType;
    }

    public void setProteinRate(double proteinRate) {
        this.proteinRate = proteinRate;
    }

    public void setVisceralFat(double visceralFat) {
        this.visceralFat = visceralFat;
    }

    public void setBoneMass(double boneMass) {
        this.boneMass = boneMass;
    }

    /**
     * Zero because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setDataType(IxbenorDataType dataType) {
        this.dataType = dataType;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public void setMuscleRate(double muscleRate) {
        this.muscleRate = muscleRate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public void setWaterRate(double waterRate) {
        this.waterRate = waterRate;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "IxbenorMesureData{" +
                "dataType=" + dataType +
                ", userIndex=" + userIndex +
                ", weight=" + weight +
                ", measureTime=" + measureTime +
                "" + age +
                "" + height +
                "" + bmi +
                ", bone=" + boneMass +
                ", waterRate=" + waterRate +
                ", muscleRate=" + muscleRate +
                "" + proteinRate +
                "" + visceralFat +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ordinal keeps the type to one int; null becomes -1, which the constructor maps back
        // to null.
        dest.writeInt(this.dataType == null ? -1 : this.dataType.ordinal());
        dest.writeInt(this.userIndex);
        dest.writeDouble(this.weight);
        dest.writeLong(this.measureTime);
        dest.writeInt(this.age);
        dest.writeInt(this.height);
        dest.writeDouble(this.bmi);
        dest.writeDouble(this.boneMass);
        dest.writeDouble(this.waterRate);
        dest.writeDouble(this.muscleRate);
        dest.writeDouble(this.proteinRate);
        dest.writeDouble(this.visceralFat);
    }
}
