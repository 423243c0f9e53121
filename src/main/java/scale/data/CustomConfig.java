/*
 * Carries a scale's custom settings: three boolean switches plus a list of slot numbers whose
 * stored records should be read. getConfigBits and getBabyMeasureBit pack the booleans into small
 * integers for the device, and the getEffectDurable and getBabyMeasure accessors forward to them.
 * Instances cross process boundaries as Parcelables, so the parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package scale.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CustomConfig implements Parcelable {
    //关闭脂肪测量
    public boolean closeMeasureFat;
    //有效期限制
    public boolean effectDurable;
    //宝宝体重
    public boolean babyMeasure;
    //需要读取存储数据列表
    public List<Integer> needReadStorageUserList = null;

    public CustomConfig(){

    }

    public CustomConfig(Parcel in) {
        closeMeasureFat = in.readByte() != 0;
        effectDurable = in.readByte() != 0;
        babyMeasure = in.readByte() != 0;
        // readList appends into a list it is given, so one is allocated first; without it readList
        // would have no target.
        needReadStorageUserList = new ArrayList<>();
        in.readList(needReadStorageUserList, Integer.class.getClassLoader());
    }

    public List<Integer> getNeedReadStorageUserList() {
        return needReadStorageUserList;
    }

    // bit0：关闭脂肪测量，bit1：有效期限制
    public int getConfigBits() {
        int configBits = 0;
        if (closeMeasureFat) {
            // Sets bit 0; with both switches on the result is 1 + 2 = 3, and with only
            // effectDurable on it is 2.
            configBits += 1;
        }
        if (effectDurable) {
            configBits += 2;
        }
        return configBits;
    }

    public int getBabyMeasureBit() {
        int configBits = 0;
        // Kept apart from getConfigBits, so baby measurement never sets bit 2 of that value.
        if(babyMeasure)
            configBits += 1;
        return configBits;
    }

    public void setBabyMeasure(boolean babyMeasure) {
        this.babyMeasure = babyMeasure;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    public void setCloseMeasureFat(boolean closeMeasureFat) {
        this.closeMeasureFat = closeMeasureFat;
    }


    public void setEffectDurable(boolean effectDurable) {
        this.effectDurable = effectDurable;
    }

    @Override
    public String toString() {
        return "{\"VaCustomConfig\": {" +
                "\"closeMeasureFat\":" + closeMeasureFat +
                ", \"effectDurable\":" + effectDurable +
                ", \"babyMeasure\":" + babyMeasure +
                ", \"needReadStorageUserList\":" + needReadStorageUserList +
                "}}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as single bytes of 1 or 0; the parcel constructor turns any non-zero
        // byte back into true.
        dest.writeByte((byte) (closeMeasureFat ? 1 : 0));
        dest.writeByte((byte) (effectDurable ? 1 : 0));
        dest.writeByte((byte) (babyMeasure ? 1 : 0));
        dest.writeList(needReadStorageUserList);
    }

    public static final Creator<CustomConfig> CREATOR = new Creator<CustomConfig>() {
        @Override
        public CustomConfig createFromParcel(Parcel in) {
            return new CustomConfig(in);
        }

        @Override
        public CustomConfig[] newArray(int size) {
            return new CustomConfig[size];
        }
    };

    /** The config bits (bit 0 close fat measurement, bit 1 limited validity) as one value. */
    public int getEffectDurable() {
        return getConfigBits();
    }

    /** 1 when baby measurement is on, else 0. */
    public int getBabyMeasure() {
        return getBabyMeasureBit();
    }

    /** The scale slots (1 to 8) whose stored records a visitor session reads. */
    public List<Integer> getUserIndexes() {
        return needReadStorageUserList;
    }

    public void setNeedReadStorageUserList(List<Integer> list) {
        this.needReadStorageUserList = list;
    }
}
