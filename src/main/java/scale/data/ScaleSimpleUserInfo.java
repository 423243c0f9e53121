/*
 * Holds the short profile a scale needs for a user: gender, age, height, algorithm number and
 * athlete flag. Setters convert app-side codes into the scale's values, and the class moves
 * between components as a Parcelable whose read order matches its write order.
 */
package scale.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.constant.Gender;

public class ScaleSimpleUserInfo implements Parcelable {
    public Gender gender; //性别
    public int age; //年龄
    public double height;  //身高
    public int algorithm; //算法
    public boolean athlete;    //是否运动员

    public ScaleSimpleUserInfo() {
    }

    public void setAge(int age) {
        this.age = age;
    }

    // 11 及以上为运动员模式，映射到秤端的算法编号
    public void setAlgorithmForType(int algorithm) {
        // Any code above 10 sets athlete, even one with no mapping; codes 1 to 6 and 11 to 16 map
        // in pairs to the same scale algorithm, so 12 gives algorithm 4 with athlete true.
        athlete = algorithm > 10;
        switch (algorithm) {
            case 1:
            case 11:
                this.algorithm = 3;
                break;
            case 2:
            case 12:
                this.algorithm = 4;
                break;
            case 3:
            case 13:
                this.algorithm = 2;
                break;
            case 4:
            case 14:
                this.algorithm = 5;
                break;
            case 5:
            case 15:
                this.algorithm = 6;
                break;
            case 6:
            case 16:
                this.algorithm = 1;
                break;
            // Unmapped codes keep the previous algorithm value, which is 0 on a new instance.
            default:
                break;
        }
    }

    public void setGender(int gender) {
        // Only 0 gives male; every other value, including negatives, gives female.
        this.gender = gender == 0 ? Gender.MALE : Gender.FEMALE;
    }


    public void setHeight(double height) {
        this.height = height;
    }


    public ScaleSimpleUserInfo(Parcel in) {
        int tmpGender = in.readInt();
        // -1 is the marker writeToParcel uses for a null gender; any other value indexes
        // Gender.values(), so it must match the writer's ordinal.
        gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        age = in.readInt();
        height = in.readDouble();
        algorithm = in.readInt();
        athlete = in.readByte() != 0;
    }

    public static final Creator<ScaleSimpleUserInfo> CREATOR = new Creator<ScaleSimpleUserInfo>() {
        @Override
        public ScaleSimpleUserInfo createFromParcel(Parcel in) {
            return new ScaleSimpleUserInfo(in);
        }

        @Override
        public ScaleSimpleUserInfo[] newArray(int size) {
            return new ScaleSimpleUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "{\"VaScaleSimpleUserInfo\": {" +
                "\"gender\": \"" + gender + "\"" +
                ", \"age\":" + age +
                ", \"height\":" + height +
                ", \"algorithm\":" + algorithm +
                ", \"isAthlete\":" + athlete +
                "}}";
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gender == null ? -1 : gender.ordinal());
        dest.writeInt(age);
        dest.writeDouble(height);
        dest.writeInt(algorithm);
        dest.writeByte((byte) (athlete ? 1 : 0));
    }
}
