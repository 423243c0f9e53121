/*
 * A mutable bean of public fields with getters and setters, copied by clone and passed through a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order and types.
 */
package com.qn.device.out;

/**
 * A height scale's settings as the app sees them (QNHeightDeviceConfig): language, setup flags,
 * unit flags and volume.
 */
public class HeightScaleConfig implements android.os.Parcelable, Cloneable {

    public int language;
    public int setup;
    public int unit;
    public byte volume;

    public HeightScaleConfig() {
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getSetup() {
        return setup;
    }

    public void setSetup(int setup) {
        this.setup = setup;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public byte getVolume() {
        return volume;
    }

    public void setVolume(byte volume) {
        this.volume = volume;
    }

    @Override
    public HeightScaleConfig clone() {
        try {
            // Every field is a primitive, so the shallow copy fully separates the clone from the
            // original.
            return (HeightScaleConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable, since the class implements Cloneable.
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
        // writeValue boxes each field and tags its type, and the Parcel constructor reads them
        // back in this order.
        dest.writeValue(language);
        dest.writeValue(setup);
        dest.writeValue(unit);
        dest.writeValue(volume);
    }

    protected HeightScaleConfig(android.os.Parcel in) {
        ClassLoader cl = getClass().getClassLoader();
        // readValue returns the boxed Integer written above. Unboxing into the int fields needs
        // the same order, or the casts fail.
        language = (Integer) in.readValue(cl);
        setup = (Integer) in.readValue(cl);
        unit = (Integer) in.readValue(cl);
        // volume was written as a Byte, so it must be cast back to Byte.
        volume = (Byte) in.readValue(cl);
    }

    /**
     * Parcelable.Creator, reached through the implemented interface, is what Parcel uses to
     * rebuild instances and arrays.
     */
    public static final Creator<HeightScaleConfig> CREATOR = new Creator<HeightScaleConfig>() {
        @Override
        public HeightScaleConfig createFromParcel(android.os.Parcel in) {
            return new HeightScaleConfig(in);
        }

        @Override
        public HeightScaleConfig[] newArray(int size) {
            return new HeightScaleConfig[size];
        }
    };

    @Override
    public String toString() {
        return "HeightScaleConfig{language=" + language + ", setup=" + setup + ", unit=" + unit + ", volume=" + volume + "}";
    }
}
