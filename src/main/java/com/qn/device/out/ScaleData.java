package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.scale.model.BleScaleData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A finished measurement as the app sees it (QNScaleData): the measuring time, the user and one
 * item per value. Item types:
 *
 * <pre>
 *  1 weight (kg)            2 BMI                  3 body fat (%)        4 subcutaneous fat (%)
 *  5 visceral fat (level)   6 body water (%)       7 muscle rate (%)     8 bone mass (kg)
 *  9 BMR (kcal)            10 body type (1..9)    11 protein (%)        12 lean body mass (kg)
 * 13 muscle mass (kg)      14 body age (years)    15 score              16 heart rate (bpm)
 * 17 heart index          18 resistance 50 kHz   19 resistance 500 kHz
 * </pre>
 *
 * Weight and BMI are always there; the other values only when computed (above 0).
 */
public class ScaleData implements Parcelable {

    public static final int TYPE_WEIGHT = 1;
    public static final int TYPE_BMI = 2;
    public static final int TYPE_BODYFAT = 3;
    public static final int TYPE_SUBFAT = 4;
    public static final int TYPE_VISFAT = 5;
    public static final int TYPE_WATER = 6;
    public static final int TYPE_MUSCLE = 7;
    public static final int TYPE_BONE = 8;
    public static final int TYPE_BMR = 9;
    public static final int TYPE_BODY_SHAPE = 10;
    public static final int TYPE_PROTEIN = 11;
    public static final int TYPE_LBM = 12;
    public static final int TYPE_MUSCLE_MASS = 13;
    public static final int TYPE_BODY_AGE = 14;
    public static final int TYPE_SCORE = 15;
    public static final int TYPE_HEART_RATE = 16;
    public static final int TYPE_HEART_INDEX = 17;
    public static final int TYPE_RESISTANCE_50 = 18;
    public static final int TYPE_RESISTANCE_500 = 19;

    public String mac;
    public Date measureTime;
    public ScaleUser user;
    public List<ScaleItemData> items = new ArrayList<>();
    public int modeId;
    public String barCode;

    public ScaleData() {
    }

    /** The items for the data a scale measured (weight-only data gives weight and BMI). */
    public ScaleData build(BleDevice device, BleScaleData data, ScaleUser user) {
        this.user = user;
        this.mac = data.getMac() != null ? data.getMac() : (device == null ? null : device.getMac());
        this.measureTime = data.getMeasureTime() != null ? data.getMeasureTime() : new Date();
        items.clear();
        add(TYPE_WEIGHT, "weight", data.getWeight(), 0, true);
        add(TYPE_BMI, "BMI", data.getBmi(), 0, true);
        add(TYPE_BODYFAT, "body fat rate", data.getBodyfat(), 0, false);
        add(TYPE_SUBFAT, "subcutaneous fat", data.getSubfat(), 0, false);
        add(TYPE_VISFAT, "visceral fat", data.getVisfat(), 1, false);
        add(TYPE_WATER, "body water rate", data.getWater(), 0, false);
        add(TYPE_MUSCLE, "muscle rate", data.getMuscle(), 0, false);
        add(TYPE_BONE, "bone mass", data.getBone(), 0, false);
        add(TYPE_BMR, "BMR", data.getBmr(), 1, false);
        add(TYPE_BODY_SHAPE, "body type", data.getBodyShape(), 1, false);
        add(TYPE_PROTEIN, "protein", data.getProtein(), 0, false);
        add(TYPE_LBM, "lean body weight", data.getLbm(), 0, false);
        add(TYPE_MUSCLE_MASS, "muscle mass", data.getMuscleMass(), 0, false);
        add(TYPE_BODY_AGE, "metabolic age", data.getBodyAge(), 1, false);
        add(TYPE_SCORE, "score", data.getScore(), 0, false);
        add(TYPE_HEART_RATE, "heart rate", data.getHeartRate(), 1, false);
        add(TYPE_HEART_INDEX, "heart index", data.getHeartIndex(), 0, false);
        add(TYPE_RESISTANCE_50, "resistance 50khz", data.getResistance50(), 1, false);
        add(TYPE_RESISTANCE_500, "resistance 500khz", data.getResistance500(), 1, false);
        return this;
    }

    private void add(int type, String name, double value, int valueType, boolean always) {
        if (always || value > 0) {
            items.add(new ScaleItemData(type, name, value, valueType));
        }
    }

    public List<ScaleItemData> getItems() {
        return items;
    }

    public List<ScaleItemData> getAllItem() {
        return items;
    }

    /** The item of this type, or null. */
    public ScaleItemData getItem(int type) {
        for (ScaleItemData item : items) {
            if (item.getType() == type) {
                return item;
            }
        }
        return null;
    }

    /** The value of this type's item, 0 when there is none. */
    public double getItemValue(int type) {
        ScaleItemData item = getItem(type);
        return item == null ? 0 : item.getValue();
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public ScaleUser getUser() {
        return user;
    }

    public String getMac() {
        return mac;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getBarCode() {
        return barCode;
    }

    /** The names the app's screens call: b() all items, d() the measuring time. */
    public List<ScaleItemData> b() {
        return items;
    }

    public Date d() {
        return measureTime;
    }

    public String toJsonString() {
        return new com.google.gson.Gson().toJson(this);
    }

    protected ScaleData(Parcel in) {
        mac = in.readString();
        long t = in.readLong();
        measureTime = t < 0 ? null : new Date(t);
        user = in.readParcelable(ScaleUser.class.getClassLoader());
        items = in.createTypedArrayList(ScaleItemData.CREATOR);
        modeId = in.readInt();
        barCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeLong(measureTime == null ? -1 : measureTime.getTime());
        dest.writeParcelable(user, flags);
        dest.writeTypedList(items);
        dest.writeInt(modeId);
        dest.writeString(barCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScaleData> CREATOR = new Creator<ScaleData>() {
        @Override
        public ScaleData createFromParcel(Parcel in) {
            return new ScaleData(in);
        }

        @Override
        public ScaleData[] newArray(int size) {
            return new ScaleData[size];
        }
    };

    @Override
    public String toString() {
        return "ScaleData{mac=" + mac + ", measureTime=" + measureTime + ", items=" + items + "}";
    }
}
