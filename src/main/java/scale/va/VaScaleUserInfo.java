/*
 * Extends ScaleSimpleUserInfo with a VA scale's per-user data: slot index, key, fat grade,
 * algorithm body age, weight and three lock and timestamp settings. setUserIndex and setUserCode
 * are second names for index and key. The class is Parcelable, writing the superclass data first
 * and then its own values, and the Parcel constructor reads them back in that same order.
 */
package scale.va;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.constant.Gender;

import scale.data.ScaleSimpleUserInfo;

public class VaScaleUserInfo extends ScaleSimpleUserInfo {

    /**
     * Also exposed through setUserIndex and getUserIndex.
     */
    public int index;

    /**
     * Also read and written through setUserCode and getUserCode.
     */
    public int key;

    // 体脂肪等级
    public int fatGrade;

    public int algorithmBodyAge;

    // 用户体重信息
    public double weight;

    public VaScaleUserInfo() {
    }

    /**
     * super(in) must run first because writeToParcel writes the superclass data before anything
     * else; after the five fields of this class come the inherited gender, age, height, algorithm
     * and athlete values, then the three lock settings.
     */
    public VaScaleUserInfo(Parcel in) {
        super(in);
        this.index = in.readInt();
        this.key = in.readInt();
        this.fatGrade = in.readInt();
        this.algorithmBodyAge = in.readInt();
        this.weight = in.readDouble();
        int tmpGender = in.readInt();
        // -1 restores a null gender; other values index Gender.values(), so the enum order must
        // match the writer's.
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        this.algorithm = in.readInt();
        // Any nonzero byte means an athlete.
        this.athlete = in.readByte() != 0;
        this.lockCount = in.readInt();
        this.lockSwitch = in.readInt();
        this.timestampEnabled = in.readInt();
    }

    public static final Parcelable.Creator<VaScaleUserInfo> CREATOR = new Parcelable.Creator<VaScaleUserInfo>() {
        @Override
        public VaScaleUserInfo createFromParcel(Parcel source) {
            return new VaScaleUserInfo(source);
        }

        @Override
        public VaScaleUserInfo[] newArray(int size) {
            return new VaScaleUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setAlgorithmBodyAge(int algorithmBodyAge) {
        this.algorithmBodyAge = algorithmBodyAge;
    }

    public void setFatGrade(int fatGrade) {
        this.fatGrade = fatGrade;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // The lock count, lock switch and timestamp setting are left out of this text.
        return "{\"VaScaleUserInfo\": {\"index\":" + index +
                ", \"key\":" + key +
                ", \"fatGrade\":" + fatGrade +
                ", \"algorithmBodyAge\":" + algorithmBodyAge +
                ", \"weight\":" + weight +
                ", \"gender\": \"" + gender + "\"" +
                ", \"age\":" + age +
                ", \"height\":" + height +
                ", \"algorithm\":" + algorithm +
                ", \"isAthlete\":" + athlete + "}}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here has a matching read at the same position in the Parcel constructor;
        // moving one without the other shifts every later value.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.index);
        dest.writeInt(this.key);
        dest.writeInt(this.fatGrade);
        dest.writeInt(this.algorithmBodyAge);
        dest.writeDouble(this.weight);
        // Ordinal of the gender, or -1 for null.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeInt(this.age);
        dest.writeDouble(this.height);
        dest.writeInt(this.algorithm);
        dest.writeByte(this.athlete ? (byte) 1 : (byte) 0);
        dest.writeInt(this.lockCount);
        dest.writeInt(this.lockSwitch);
        dest.writeInt(this.timestampEnabled);
    }

    /** The scale's weight-lock settings for the user and whether it stamps records with time (1). */
    public int lockCount;
    public int lockSwitch;
    public int timestampEnabled;

    /** The slot (same as index). */
    public void setUserIndex(int userIndex) {
        this.index = userIndex;
    }

    public int getUserIndex() {
        return index;
    }

    /** The user's code on the scale (same as key). */
    public void setUserCode(int userCode) {
        this.key = userCode;
    }

    public int getUserCode() {
        return key;
    }

    public void setLockCount(int lockCount) {
        this.lockCount = lockCount;
    }

    public void setLockSwitch(int lockSwitch) {
        this.lockSwitch = lockSwitch;
    }

    public void setTimestampEnabled(int timestampEnabled) {
        this.timestampEnabled = timestampEnabled;
    }
}
