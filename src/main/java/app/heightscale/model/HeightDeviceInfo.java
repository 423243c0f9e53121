/*
 * Holds the settings a height scale reported: a language code, setup and unit flag words, voice
 * language, volume, weight unit and a measure flag. Values are stored as received, with no range
 * checks. Parcel transfer writes and reads them in declaration order, and clone gives an
 * independent copy.
 */
package app.heightscale.model;

/**
 * What a height scale reported about its settings: language, setup and unit flags, voice, volume,
 * weight unit and measure flag.
 */
public class HeightDeviceInfo implements android.os.Parcelable, Cloneable {

    /**
     * language, setupFlags and unitFlags are ints while the other four are bytes. The Parcel
     * constructor casts each read value to the matching boxed type, so changing a field's type
     * means changing both writeToParcel and the constructor.
     */
    public int language;
    public byte measureFlag;
    public int setupFlags;
    public int unitFlags;
    public byte voiceLanguage;
    public byte volume;
    public byte weightUnit;

    public HeightDeviceInfo() {
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public byte getMeasureFlag() {
        return measureFlag;
    }

    public void setMeasureFlag(byte measureFlag) {
        this.measureFlag = measureFlag;
    }

    public int getSetupFlags() {
        return setupFlags;
    }

    public void setSetupFlags(int setupFlags) {
        this.setupFlags = setupFlags;
    }

    public int getUnitFlags() {
        return unitFlags;
    }

    public void setUnitFlags(int unitFlags) {
        this.unitFlags = unitFlags;
    }

    public byte getVoiceLanguage() {
        return voiceLanguage;
    }

    public void setVoiceLanguage(byte voiceLanguage) {
        this.voiceLanguage = voiceLanguage;
    }

    public byte getVolume() {
        return volume;
    }

    public void setVolume(byte volume) {
        this.volume = volume;
    }

    public byte getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(byte weightUnit) {
        this.weightUnit = weightUnit;
    }

    @Override
    public HeightDeviceInfo clone() {
        try {
            // Every field is a primitive, so the shallow Object.clone copy shares nothing with the
            // original. The AssertionError marks a branch that Cloneable rules out.
            return (HeightDeviceInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Each field in declaration order, as a Parcel value. */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // writeValue records a type tag with each value, so Integer and Byte come back as those
        // boxed types. The casts below hold as long as the order matches.
        dest.writeValue(language);
        dest.writeValue(measureFlag);
        dest.writeValue(setupFlags);
        dest.writeValue(unitFlags);
        dest.writeValue(voiceLanguage);
        dest.writeValue(volume);
        dest.writeValue(weightUnit);
    }

    protected HeightDeviceInfo(android.os.Parcel in) {
        ClassLoader cl = getClass().getClassLoader();
        // Read order mirrors writeToParcel exactly; a Byte read where an Integer is expected
        // throws ClassCastException.
        language = (Integer) in.readValue(cl);
        measureFlag = (Byte) in.readValue(cl);
        setupFlags = (Integer) in.readValue(cl);
        unitFlags = (Integer) in.readValue(cl);
        voiceLanguage = (Byte) in.readValue(cl);
        volume = (Byte) in.readValue(cl);
        weightUnit = (Byte) in.readValue(cl);
    }

    public static final Creator<HeightDeviceInfo> CREATOR = new Creator<HeightDeviceInfo>() {
        @Override
        public HeightDeviceInfo createFromParcel(android.os.Parcel in) {
            return new HeightDeviceInfo(in);
        }

        @Override
        public HeightDeviceInfo[] newArray(int size) {
            return new HeightDeviceInfo[size];
        }
    };

    @Override
    public String toString() {
        return "HeightDeviceInfo{language=" + language + ", measureFlag=" + measureFlag + ", setupFlags=" + setupFlags + ", unitFlags=" + unitFlags + ", voiceLanguage=" + voiceLanguage + ", volume=" + volume + ", weightUnit=" + weightUnit + "}";
    }
}
