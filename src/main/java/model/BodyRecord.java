/*
 * Holds one body-composition measurement and carries it across Android component or process
 * boundaries as a Parcelable. writeToParcel and the Parcel constructor must write and read the
 * same fields in the same order, because a Parcel stores values by position, not by name. Most
 * fields are public and also have accessors. packFlags builds the flags integer from the stable
 * and locked booleans, so call it before writing if flags should reflect them.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class BodyRecord implements Parcelable {
    public int weight;
    public int bmi;
    public int muscle;
    public int height;
    public Date measuredAt;
    public int water;
    public int protein;
    public int bmr;
    public int visceralFat;
    public boolean stable;
    public boolean locked;
    /**
     * Packed form of stable and locked as built by packFlags; it is parceled separately from those
     * two booleans, so it matches them only if packFlags ran after they were last set.
     */
    public int flags;
    public boolean impedance;
    public boolean calibrated;
    public boolean athlete;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static field that the Android Parcelable mechanism looks up by name to rebuild instances.
     */
    public static final Creator<BodyRecord> CREATOR = new Creator<BodyRecord>() {
        @Override
        public BodyRecord createFromParcel(Parcel parcel) {
            return new BodyRecord(parcel);
        }

        @Override
        public BodyRecord[] newArray(int size) {
            return new BodyRecord[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int parcelFlags) {
        parcel.writeInt(this.weight);
        parcel.writeInt(this.bmi);
        parcel.writeInt(this.muscle);
        parcel.writeInt(this.height);
        Date date = this.measuredAt;
        // A null date is written as the marker -1 so the reader can restore null; otherwise the
        // epoch milliseconds are written.
        parcel.writeLong(date != null ? date.getTime() : -1L);
        parcel.writeInt(this.water);
        parcel.writeInt(this.protein);
        parcel.writeInt(this.bmr);
        parcel.writeInt(this.visceralFat);
        parcel.writeInt(this.flags);
        // Booleans go out as single bytes in the order stable, locked, impedance, athlete,
        // calibrated, which differs from declaration order; the Parcel constructor reads them in
        // this same order.
        parcel.writeByte((byte) (this.stable ? 1 : 0));
        parcel.writeByte((byte) (this.locked ? 1 : 0));
        parcel.writeByte((byte) (this.impedance ? 1 : 0));
        parcel.writeByte((byte) (this.athlete ? 1 : 0));
        parcel.writeByte((byte) (this.calibrated ? 1 : 0));
    }

    /**
     * Leaves every numeric field at 0, every boolean false and measuredAt null.
     */
    public BodyRecord() {
    }

    public BodyRecord(Parcel parcel) {
        this.weight = parcel.readInt();
        this.bmi = parcel.readInt();
        this.muscle = parcel.readInt();
        this.height = parcel.readInt();
        long readLong = parcel.readLong();
        // Turns the -1 marker from writeToParcel back into null.
        this.measuredAt = readLong == -1 ? null : new Date(readLong);
        this.water = parcel.readInt();
        this.protein = parcel.readInt();
        this.bmr = parcel.readInt();
        this.visceralFat = parcel.readInt();
        this.flags = parcel.readInt();
        // Any nonzero byte reads as true.
        this.stable = parcel.readByte() != 0;
        this.locked = parcel.readByte() != 0;
        this.impedance = parcel.readByte() != 0;
        this.athlete = parcel.readByte() != 0;
        this.calibrated = parcel.readByte() != 0;
    }

    public int getWater() {
        return this.water;
    }

    public void setWater(int water) {
        this.water = water;
    }

    public int getProtein() {
        return this.protein;
    }

    public void setProtein(int protein) {
        this.protein = protein;
    }

    public boolean getCalibrated() {
        return this.calibrated;
    }

    public void setCalibrated(boolean calibrated) {
        this.calibrated = calibrated;
    }

    public boolean getAthlete() {
        return this.athlete;
    }

    public void setAthlete(boolean athlete) {
        this.athlete = athlete;
    }

    // Bit 0 holds stable, bit 1 holds locked
    public int packFlags() {
        int lockedBit = 0;
        // Rebuilds flags from scratch, so any other bits it held are dropped; for example stable
        // true and locked false gives 1, and both true gives 1 | 2 = 3.
        this.flags = this.stable ? 1 : 0;
        if (this.locked) {
            lockedBit = 2;
        }
        int packed = this.flags | lockedBit;
        this.flags = packed;
        return packed;
    }

    public int getVisceralFat() {
        return visceralFat;
    }

    public void setStable(boolean stable) {
        this.stable = stable;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public Date getMeasuredAt() {
        return this.measuredAt;
    }

    public void setMeasuredAt(Date date) {
        this.measuredAt = date;
    }

    public int getMuscle() {
        return this.muscle;
    }

    public void setMuscle(int muscle) {
        this.muscle = muscle;
    }

    public int getBmi() {
        return this.bmi;
    }

    public void setBmi(int bmi) {
        this.bmi = bmi;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean getImpedance() {
        return this.impedance;
    }

    public void setImpedance(boolean impedance) {
        this.impedance = impedance;
    }

    public int getBmr() {
        return this.bmr;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
