/*
 * Carries two success flags, one for the buzzer setting and one for the strip-light setting, and
 * moves them through a Parcel as one byte each.
 */
package scale.va;

import android.os.Parcel;
import android.os.Parcelable;

public class VaScaleConfigResult implements Parcelable {

    public boolean buzzerResult;

    public boolean stripLightResult;

    /**
     * Both flags start false until set.
     */
    public VaScaleConfigResult() {
    }

    public VaScaleConfigResult(Parcel in) {
        // Any nonzero byte reads back as true; the order, buzzer then strip light, must match
        // writeToParcel.
        this.buzzerResult = in.readByte() != 0;
        this.stripLightResult = in.readByte() != 0;
    }

    public static final Creator<VaScaleConfigResult> CREATOR = new Creator<VaScaleConfigResult>() {
        @Override
        public VaScaleConfigResult createFromParcel(Parcel source) {
            return new VaScaleConfigResult(source);
        }

        @Override
        public VaScaleConfigResult[] newArray(int size) {
            return new VaScaleConfigResult[size];
        }
    };

    public void setBuzzerResult(boolean result) {
        buzzerResult = result;
    }

    public void setStripLightResult(boolean result) {
        stripLightResult = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The JSON-like keys carry a set prefix, setBuzzerResult and setStripLightResult, instead
        // of the field names.
        return "{\"VaScaleConfigResult\": {\"setBuzzerResult\":" + buzzerResult + ", \"setStripLightResult\":" + stripLightResult + "}}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.buzzerResult ? (byte) 1 : (byte) 0);
        dest.writeByte(this.stripLightResult ? (byte) 1 : (byte) 0);
    }
}
