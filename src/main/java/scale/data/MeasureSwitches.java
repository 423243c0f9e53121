/*
 * Carries two measurement switches, fat measurement off and validity limit, and moves them between
 * Android components as a Parcelable of two bytes. The parcel constructor reads the bytes in the
 * same order writeToParcel writes them, fat first, so swapping either side would exchange the two
 * flags.
 */
package scale.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MeasureSwitches implements Parcelable {
    //不测体脂
    public boolean closeMeasureFat;
    //有效期
    public boolean effectDurable;

    public MeasureSwitches() {
    }

    public MeasureSwitches(Parcel in) {
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        closeMeasureFat = in.readByte() != 0;
        effectDurable = in.readByte() != 0;
    }

    public boolean isCloseMeasureFat() {
        return closeMeasureFat;
    }

    public boolean isEffectDurable() {
        return effectDurable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (closeMeasureFat ? 1 : 0));
        dest.writeByte((byte) (effectDurable ? 1 : 0));
    }

    @Override
    public String toString() {
        return "VaCustomConfig{" +
                "closeMeasureFat=" + closeMeasureFat + "" +
                "effectDurable=" + effectDurable +
                '}';
    }

    public static final Creator<MeasureSwitches> CREATOR = new Creator<MeasureSwitches>() {
        @Override
        public MeasureSwitches createFromParcel(Parcel in) {
            return new MeasureSwitches(in);
        }

        @Override
        public MeasureSwitches[] newArray(int size) {
            return new MeasureSwitches[size];
        }
    };
}
