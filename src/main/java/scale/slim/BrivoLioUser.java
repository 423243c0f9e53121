/*
 * Extends the app's user profile with a slim scale's per-user settings: algorithm, athlete and
 * visitor flags, fat grade, base weight, user type and work mode. getUserIndex/setUserIndex and
 * getUserKey/setUserKey read and write inherited fields. The class is Parcelable. It writes its
 * own fields, followed by the inherited gender, age, height, nickname, sportLevel and bodyAge.
 */
package scale.slim;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.brivolio.constant.SlimAlgorithm;
import com.dravanex.struct.brivolio.constant.SlimUserType;
import com.dravanex.struct.brivolio.constant.SlimWorkMode;

import app.model2.UserProfile;
import util.BitUtil;

/**
 * Describe : 低脂称用户属性
 */
public class BrivoLioUser extends UserProfile implements Parcelable {

    /**
     * 体脂测算算法模式
     */
    public SlimAlgorithm userAlgorithm;
    /**
     * 是否为专业运动员
     */
    public boolean isAthlete;

    /**
     * 是否需要注册
     */
    public boolean needRegister;

    public boolean isVisitor;

    public int fatGrade;

    public double baseWeight;

    public SlimUserType userType;

    public SlimWorkMode workMode;

    public boolean isAthlete() {
        return isAthlete;
    }

    public boolean isNeedRegister() {
        return needRegister;
    }

    public void setNeedRegister(boolean needRegister) {
        this.needRegister = needRegister;
    }

    public boolean isVisitor() {
        return isVisitor;
    }

    public int getFatGrade() {
        return fatGrade;
    }


    public double getBaseWeight() {
        return baseWeight;
    }


    public SlimAlgorithm getUserAlgorithm() {
        return userAlgorithm;
    }

    public SlimUserType getUserType() {
        return userType;
    }

    public SlimWorkMode getWorkMode() {
        return workMode;
    }


    // index 字段是否有效
    public boolean isIndexValid() {
        // Validity is decided by BitUtil.isValidIndex on sportLevel, the same field getUserIndex
        // returns.
        return BitUtil.isValidIndex(sportLevel);
    }


    @Override
    public String toString() {
        // In this text nickname is labelled userId, sportLevel is labelled index and bodyAge is
        // labelled key.
        String sb = "{\"BrivoLioUser\": {\"userAlgorithm\": \"" + userAlgorithm + '"' +
                ", \"isAthlete\":" + isAthlete +
                ", \"needRegister\":" + needRegister +
                ", \"isVisitor\":" + isVisitor +
                ", \"fatGrade\":" + fatGrade +
                ", \"baseWeight\":" + baseWeight +
                ", \"userType\": \"" + userType + '"' +
                ", \"workMode\": \"" + workMode + '"' +
                ", \"gender\": \"" + gender + '"' +
                ", \"age\":" + age +
                ", \"height\":" + height +
                ", \"userId\": \"" + nickname + '"' +
                ", \"index\":" + sportLevel +
                ", \"key\":" + bodyAge +
                "}}";
        return sb;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in exactly this order. Enums are written as ordinals
        // with -1 for null, and booleans as single bytes.
        dest.writeInt(this.userAlgorithm == null ? -1 : this.userAlgorithm.ordinal());
        dest.writeByte(this.isAthlete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needRegister ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVisitor ? (byte) 1 : (byte) 0);
        dest.writeInt(this.fatGrade);
        dest.writeDouble(this.baseWeight);
        dest.writeInt(this.userType == null ? -1 : this.userType.ordinal());
        dest.writeInt(this.workMode == null ? -1 : this.workMode.ordinal());
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeInt(this.age);
        dest.writeDouble(this.height);
        dest.writeString(this.nickname);
        dest.writeInt(this.sportLevel);
        dest.writeInt(this.bodyAge);
    }

    /**
     * Rebuilds both this class's fields and the inherited ones from the parcel. An ordinal other
     * than -1 indexes values() directly, so enum constant order must match on both sides.
     */
    public BrivoLioUser(Parcel in) {
        int tmpUserAlgorithm = in.readInt();
        this.userAlgorithm = tmpUserAlgorithm == -1 ? null : SlimAlgorithm.values()[tmpUserAlgorithm];
        this.isAthlete = in.readByte() != 0;
        this.needRegister = in.readByte() != 0;
        this.isVisitor = in.readByte() != 0;
        this.fatGrade = in.readInt();
        this.baseWeight = in.readDouble();
        int tmpUserType = in.readInt();
        this.userType = tmpUserType == -1 ? null : SlimUserType.values()[tmpUserType];
        int tmpWorkMode = in.readInt();
        this.workMode = tmpWorkMode == -1 ? null : SlimWorkMode.values()[tmpWorkMode];
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        // nickname is written with writeString, so a null nickname comes back as null here.
        this.nickname = in.readString();
        this.sportLevel = in.readInt();
        this.bodyAge = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BrivoLioUser> CREATOR = new Parcelable.Creator<BrivoLioUser>() {
        @Override
        public BrivoLioUser createFromParcel(Parcel source) {
            return new BrivoLioUser(source);
        }

        @Override
        public BrivoLioUser[] newArray(int size) {
            return new BrivoLioUser[size];
        }
    };

    // The slot is kept in the inherited sportLevel and the key in bodyAge (see toString).

    public int getUserIndex() {
        return sportLevel;
    }

    public void setUserIndex(int userIndex) {
        this.sportLevel = userIndex;
    }

    public int getUserKey() {
        return bodyAge;
    }

    public void setUserKey(int userKey) {
        this.bodyAge = userKey;
    }

    public boolean isFemale() {
        // Returns false for MALE and also when gender is null.
        return gender == com.dravanex.struct.blecenter.constant.Gender.FEMALE;
    }
}
