/*
 * Extends the simple scale user record with slim-scale fields and lets the whole object travel
 * through an Android Parcel. writeToParcel first lets the superclass write its part. It then
 * appends this class's fields and the inherited gender, age, height, algorithm and athlete flag in
 * a fixed sequence. The Parcel constructor reads them back in exactly that sequence, and CREATOR
 * routes unparcelling to that constructor. Enums are stored as their ordinal, with -1 for null,
 * and toString renders the same fields as JSON-shaped text.
 */
package scale.slim;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.brivolio.constant.SlimAlgorithm;
import com.dravanex.struct.brivolio.constant.SlimUserType;

import json.JsonBuilder;

/**
 * Parcelable user record for the slim scale. It adds index, key, fat grade, base weight, a
 * weight-loss plan, user type and pregnancy data to the fields inherited from
 * BrivoLioSimpleUserInfo.
 */
public class BrivoLioUserInfo extends BrivoLioSimpleUserInfo {

    /**
     * Parcel readers use this to rebuild the object. createFromParcel delegates to the Parcel
     * constructor, so that constructor must stay in step with writeToParcel.
     */
    public static final Parcelable.Creator<BrivoLioUserInfo> CREATOR = new Parcelable.Creator<BrivoLioUserInfo>() {
        @Override
        public BrivoLioUserInfo createFromParcel(Parcel source) {
            return new BrivoLioUserInfo(source);
        }

        @Override
        public BrivoLioUserInfo[] newArray(int size) {
            return new BrivoLioUserInfo[size];
        }
    };
    /**
     * When built with the no-arg constructor, the numeric fields start at 0 and the object fields
     * at null.
     */
    public int index;
    public double baseWeight;
    public int key;
    public int fatGrade;
    /**
     * Nested plan, written and read as a Parcelable, so SlimWeightConfig handles the order of its
     * own fields.
     */
    public SlimWeightConfig slimWeightConfig;
    public SlimUserType userType;
    public double prePregnancyWeight; // 孕前体重
    public long pregnancyTime; // 怀孕时间

    public BrivoLioUserInfo() {
    }

    @Override
    public String toString() {
        // Enum values go inside quotes and numbers stay bare. The nested config is appended
        // without quotes, next to the inherited fields.
        return JsonBuilder.create("{\"BrivoLioUserInfo\": {\"index\":")
                .append(index)
                .append(", \"key\":")
                .append(key)
                .append(", \"fatGrade\":")
                .append(fatGrade)
                .append(", \"baseWeight\":")
                .append(baseWeight)
                .append(", \"slimWeightConfig\":")
                .append(slimWeightConfig)
                .append(", \"userType\": \"")
                .append(userType)
                .append('"')
                .append(", \"prePregnancyWeight\":")
                .append(prePregnancyWeight)
                .append(", \"pregnancyTime\":")
                .append(pregnancyTime)
                .append(", \"gender\": \"")
                .append(gender)
                .append('"')
                .append(", \"age\":")
                .append(age)
                .append(", \"height\":")
                .append(height)
                .append(", \"algorithm\": \"")
                .append(algorithm)
                .append('"')
                .append(", \"isAthlete\":")
                .append(isAthlete)
                .append("}}")
                .toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.index);
        dest.writeInt(this.key);
        dest.writeInt(this.fatGrade);
        dest.writeDouble(this.baseWeight);
        dest.writeParcelable(this.slimWeightConfig, flags);
        // Enum encoding: null becomes -1, otherwise the ordinal is written, so the third declared
        // constant is written as 2. Ordinals follow declaration order, so reordering the enum
        // changes what a stored number decodes to.
        dest.writeInt(this.userType == null ? -1 : this.userType.ordinal());
        dest.writeDouble(this.prePregnancyWeight);
        dest.writeLong(this.pregnancyTime);
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeInt(this.age);
        dest.writeDouble(this.height);
        dest.writeInt(this.algorithm == null ? -1 : this.algorithm.ordinal());
        // The boolean is written as one byte, 1 or 0, and the read side treats any non-zero byte
        // as true.
        dest.writeByte(this.isAthlete ? (byte) 1 : (byte) 0);
    }

    /**
     * Must consume values in the same order and types as writeToParcel, starting with super(in). A
     * single mismatch shifts every later read.
     */
    public BrivoLioUserInfo(Parcel in) {
        super(in);
        this.index = in.readInt();
        this.key = in.readInt();
        this.fatGrade = in.readInt();
        this.baseWeight = in.readDouble();
        // writeParcelable stored the class name, and this loader is used to resolve that name back
        // to SlimWeightConfig.
        this.slimWeightConfig = in.readParcelable(SlimWeightConfig.class.getClassLoader());
        int tmpUserType = in.readInt();
        // -1 gives null. Any other value indexes values() directly, so a number outside the enum's
        // range throws ArrayIndexOutOfBoundsException.
        this.userType = tmpUserType == -1 ? null : SlimUserType.values()[tmpUserType];
        this.prePregnancyWeight = in.readDouble();
        this.pregnancyTime = in.readLong();
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        int tmpAlgorithm = in.readInt();
        this.algorithm = tmpAlgorithm == -1 ? null : SlimAlgorithm.values()[tmpAlgorithm];
        this.isAthlete = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object carries no file descriptors.
        return 0;
    }

    public SlimUserType getUserType() {
        return this.userType;
    }

    public void setBaseWeight(double baseWeight) {
        this.baseWeight = baseWeight;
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

    public void setPrePregnancyWeight(double prePregnancyWeight) {
        this.prePregnancyWeight = prePregnancyWeight;
    }

    public void setPregnancyTime(long pregnancyTime) {
        this.pregnancyTime = pregnancyTime;
    }

    public void setSlimWeightConfig(SlimWeightConfig slimWeightConfig) {
        this.slimWeightConfig = slimWeightConfig;
    }

    public void setUserType(SlimUserType userType) {
        this.userType = userType;
    }
}
