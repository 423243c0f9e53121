/*
 * Holds the raw status bytes a slim scale reports, and decodes single bits of them into weight
 * unit, step, precision, work mode and a set of capability flags. Setters store the bytes as
 * received and getters read bits on demand, so each decoded value reflects the current field. It
 * also holds the scale's BrivoLioFeatureConfig, and the whole object travels as a Parcelable.
 */
package scale.slim;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.brivolio.constant.SlimWorkMode;

import util.BitUtil;

/**
 * Describe :体脂称基本属性信息
 */
public class BrivoLioInfo implements Parcelable {
    /**
     * bleVer holds the scale version and bleVer2 the Bluetooth version. getScaleVer and
     * setScaleVer use bleVer, getBleVer and setBleVer use bleVer2, and toString labels them the
     * same way.
     */
    public int bleVer;
    public int bleVer2;
    public int scaleDivision;
    public int scaleStatus;
    public int bleType;
    public int scaleDivision1;
    public int scaleDivision2;
    public int scaleDivision3;
    public int hardwareVersion;
    public BrivoLioFeatureConfig brivoLioFeatureConfig;

    /**
     * 获得蓝牙版本
     *
     * @return 蓝牙版本
     */
    public int getBleVer() {
        return bleVer2;
    }

    /**
     * 获得体脂秤单位
     *
     * @return 体脂秤单位
     */
    public int getWeightUnitFlag() {
        // Returns bit 1 of scaleDivision2, so the result is 1 or 0.
        return BitUtil.getBit(scaleDivision2, 1);
    }

    public Double getWeightStep() {
        int weightUnitFlag = getWeightUnitFlag();
        // A unit flag of 1 gives a step of 0.1 and anything else gives 0.2. For example,
        // scaleDivision2 = 2 sets bit 1 and returns 0.1.
        if (weightUnitFlag == 1) {
            return 0.1;
        }
        return 0.2;
    }

    /**
     * 体脂秤版本
     *
     * @return 体脂秤版本
     */
    public int getScaleVer() {
        return bleVer;
    }

    public BrivoLioInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取低脂称配置参数
     *
     * @return 低脂称配置参数
     */
    public BrivoLioFeatureConfig getBrivoLioFeatureConfig() {
        return brivoLioFeatureConfig;
    }

    /**
     * 获取体脂秤高低精度
     *
     * @return 体脂秤高低精度
     */
    public double getPrecision() {
        // Bit 0 of scaleDivision picks the precision: clear gives 0.1 and set gives 0.01. For
        // example, scaleDivision = 1 returns 0.01.
        int i = BitUtil.getBit(scaleDivision, 0);
        if (i == 0) {
            return 0.1;
        }
        return 0.01;
    }

    /**
     * 获得体脂秤模式
     *
     * @return 体脂秤模式
     */
    public SlimWorkMode getWorkMode() {
        // Only bit 1 of scaleStatus is passed, so createByByte sees just 0 or 1.
        return SlimWorkMode.createByByte(BitUtil.getBit(scaleStatus, 1));
    }

    //----------------------------------------------
    // FGH三种标志位
    //----------------------------------------------

    /**
     * F的第三位
     *
     * @return boolean
     */
    public boolean isFlagFBit3() {
        // Reads bit 3 of scaleDivision1, true when that bit is 1.
        return BitUtil.getBit(scaleDivision1, 3) == 1;
    }

    /**
     * G的第0位
     *
     * @return boolean
     */
    public boolean isFlagGBit0() {
        return BitUtil.getBit(scaleDivision2, 0) == 1;
    }

    /**
     * G的第5位
     *
     * @return boolean
     */
    public boolean isFlagGBit5() {
        return BitUtil.getBit(scaleDivision2, 5) == 1;
    }

    /**
     * c的第4位
     *
     * @return boolean
     */
    public boolean isFlagCBit4() {
        return BitUtil.getBit(scaleDivision, 4) == 1;
    }

    /**
     * Each isFlagH method tests one bit of scaleDivision3 and returns true when that bit is 1.
     */
    public boolean isFlagHBit0() {
        return BitUtil.getBit(scaleDivision3, 0) == 1;
    }

    public boolean isFlagHBit2() {
        return BitUtil.getBit(scaleDivision3, 2) == 1;
    }

    public boolean isFlagHBit3() {
        return BitUtil.getBit(scaleDivision3, 3) == 1;
    }

    public boolean isFlagHBit4() {
        return BitUtil.getBit(scaleDivision3, 4) == 1;
    }

    public boolean isFlagHBit5() {
        return BitUtil.getBit(scaleDivision3, 5) == 1;
    }

    public boolean isFlagHBit6() {
        return BitUtil.getBit(scaleDivision3, 6) == 1;
    }


    @Override
    public String toString() {
        return "{\"BrivoLioInfo\": {\"scaleVer\":" + bleVer +
                ", \"bleVer\":" + bleVer2 +
                ", \"scaleDivision\":" + scaleDivision +
                ", \"scaleStatus\":" + scaleStatus +
                ", \"bleType\":" + bleType +
                ", \"scaleDivision1\":" + scaleDivision1 +
                ", \"scaleDivision2\":" + scaleDivision2 +
                ", \"scaleDivision3\":" + scaleDivision3 +
                ", \"brivoLioFeatureConfig\":" + brivoLioFeatureConfig +
                ", \"hardwareVersion\":" + hardwareVersion +
                "}}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bleVer);
        dest.writeInt(this.bleVer2);
        dest.writeInt(this.scaleDivision);
        dest.writeInt(this.scaleStatus);
        dest.writeInt(this.bleType);
        dest.writeInt(this.scaleDivision1);
        dest.writeInt(this.scaleDivision2);
        dest.writeInt(this.scaleDivision3);
        // The feature config may be null, and writeParcelable records that. It sits between
        // scaleDivision3 and hardwareVersion, so the constructor must read it at the same point.
        dest.writeParcelable(this.brivoLioFeatureConfig, flags);
        dest.writeInt(this.hardwareVersion);
    }

    public BrivoLioInfo(Parcel in) {
        this.bleVer = in.readInt();
        this.bleVer2 = in.readInt();
        this.scaleDivision = in.readInt();
        this.scaleStatus = in.readInt();
        this.bleType = in.readInt();
        this.scaleDivision1 = in.readInt();
        this.scaleDivision2 = in.readInt();
        this.scaleDivision3 = in.readInt();
        // Uses BrivoLioFeatureConfig's class loader so Parcel can find that class's CREATOR.
        this.brivoLioFeatureConfig = in.readParcelable(BrivoLioFeatureConfig.class.getClassLoader());
        this.hardwareVersion = in.readInt();
    }

    public static final Parcelable.Creator<BrivoLioInfo> CREATOR = new Parcelable.Creator<BrivoLioInfo>() {
        @Override
        public BrivoLioInfo createFromParcel(Parcel source) {
            return new BrivoLioInfo(source);
        }

        @Override
        public BrivoLioInfo[] newArray(int size) {
            return new BrivoLioInfo[size];
        }
    };

    public void setBleType(int bleType) {
        this.bleType = bleType;
    }

    public void setBleVer(int brivoLioBleVer2) {
        this.bleVer2 = brivoLioBleVer2;
    }

    public void setScaleDivision(int scaleDivision) {
        this.scaleDivision = scaleDivision;
    }

    public void setScaleDivision1(int scaleDivision1) {
        this.scaleDivision1 = scaleDivision1;
    }

    public void setScaleDivision2(int scaleDivision2) {
        this.scaleDivision2 = scaleDivision2;
    }

    public void setScaleDivision3(int scaleDivision3) {
        this.scaleDivision3 = scaleDivision3;
    }

    public void setScaleStatus(int scaleStatus) {
        this.scaleStatus = scaleStatus;
    }

    public void setScaleVer(int brivoLioBleVer) {
        this.bleVer = brivoLioBleVer;
    }

    public void setBrivoLioFeatureConfig(BrivoLioFeatureConfig brivoLioFeatureConfig) {
        this.brivoLioFeatureConfig = brivoLioFeatureConfig;
    }
}
