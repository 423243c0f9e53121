/*
 * Carries the gender, age, height and algorithm choice a measurement needs. Gender and algorithm
 * are filled from raw codes through setGenderCode and setAlgorithmCode. The object passes between
 * components as a Parcelable.
 */
package scale.slim;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.brivolio.constant.SlimAlgorithm;

/**
 * Describe : 测量所需的用户简单信息
 */
public class BrivoLioSimpleUserInfo implements Parcelable {
    /**
     * 性别 男女
     */
    public Gender gender;
    /**
     * 年龄
     */
    public int age;
    /**
     * 身高
     */
    public double height;
    /**
     * 体脂测算算法类型
     */
    public SlimAlgorithm algorithm;
    /**
     * 是否为专业运动员
     * 算法编码大于10时为true
     */
    public boolean isAthlete;

    /**
     * @param algorithm 算法编码，大于10表示专业运动员
     */
    public void setAlgorithmCode(int algorithm) {
        // Athlete status comes from the same code: 11–16 map to the same algorithms as 1–6 and
        // also set isAthlete. For example, 12 gives DOUBLE_FREQUENCY_V2 with isAthlete true. A
        // code outside both ranges still updates isAthlete but leaves algorithm as it was, which
        // is null on a fresh object.
        isAthlete = algorithm > 10;
        switch (algorithm) {
            case 1:
            case 11:
                this.algorithm = SlimAlgorithm.DOUBLE_FREQUENCY_V1;
                break;
            case 2:
            case 12:
                this.algorithm = SlimAlgorithm.DOUBLE_FREQUENCY_V2;
                break;
            case 3:
            case 13:
                this.algorithm = SlimAlgorithm.SINGLE_FREQUENCY_V1;
                break;
            case 4:
            case 14:
                this.algorithm = SlimAlgorithm.SINGLE_FREQUENCY_V2;
                break;
            case 5:
            case 15:
                this.algorithm = SlimAlgorithm.SINGLE_FREQUENCY_V3;
                break;
            case 6:
            case 16:
                this.algorithm = SlimAlgorithm.WEIGHT_ALGORITHM;
                break;
        }

    }

    /**
     * @param value 0：男，其他：女
     */
    public void setGenderCode(int value) {
        // Only 0 maps to MALE. Every other value, negatives included, maps to FEMALE.
        if (value == 0) {
            this.gender = Gender.MALE;
        } else {
            this.gender = Gender.FEMALE;
        }
    }

    @Override
    public String toString() {
        return "{\"BrivoLioSimpleUserInfo\": {\"gender\": \"" + gender + '"' +
                ", \"age\":" + age +
                ", \"height\":" + height +
                ", \"algorithm\": \"" + algorithm + '"' +
                ", \"isAthlete\":" + isAthlete +
                "}}";
    }

    public BrivoLioSimpleUserInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums go out as ordinals with -1 for null, and the boolean as a single byte. The Parcel
        // constructor reads them back in this same order.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeInt(this.age);
        dest.writeDouble(this.height);
        dest.writeInt(this.algorithm == null ? -1 : this.algorithm.ordinal());
        dest.writeByte(this.isAthlete ? (byte) 1 : (byte) 0);
    }

    public BrivoLioSimpleUserInfo(Parcel in) {
        int tmpGender = in.readInt();
        // Any value other than -1 indexes values() directly, so the Gender and SlimAlgorithm
        // constant order must match the writing side.
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        int tmpAlgorithm = in.readInt();
        this.algorithm = tmpAlgorithm == -1 ? null : SlimAlgorithm.values()[tmpAlgorithm];
        this.isAthlete = in.readByte() != 0;
    }

    public static final Parcelable.Creator<BrivoLioSimpleUserInfo> CREATOR = new Parcelable.Creator<BrivoLioSimpleUserInfo>() {
        @Override
        public BrivoLioSimpleUserInfo createFromParcel(Parcel source) {
            return new BrivoLioSimpleUserInfo(source);
        }

        @Override
        public BrivoLioSimpleUserInfo[] newArray(int size) {
            return new BrivoLioSimpleUserInfo[size];
        }
    };

    public void setAge(int age) {
        this.age = age;
    }

    public void setHeight(double height) {
        this.height = height;
    }

}
