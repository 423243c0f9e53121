/*
 * Holds a buzzer and a strip-light setting for a scale, packs them into a config command and can
 * be sent through a Parcel as two ordinals.
 */
package scale.va;

import android.os.Parcel;
import android.os.Parcelable;

import codec.ByteUtils;
import com.dravanex.scale.model.vaconfig.Buzzer;
import com.dravanex.scale.model.vaconfig.StripLight;

public class VaScaleConfig implements Parcelable {

    public Buzzer buzzer = Buzzer.NO_SET;

    public StripLight stripLight = StripLight.NO_CHANGE;

    public VaScaleConfig() {
    }

    public VaScaleConfig(Parcel in) {
        int tmpBuzzer = in.readInt();
        // -1 restores null; other values are ordinals, so the enum order must match what
        // writeToParcel used.
        this.buzzer = tmpBuzzer == -1 ? null : Buzzer.values()[tmpBuzzer];
        int tmpStripLight = in.readInt();
        this.stripLight = tmpStripLight == -1 ? null : StripLight.values()[tmpStripLight];
    }

    public static final Creator<VaScaleConfig> CREATOR = new Creator<VaScaleConfig>() {
        @Override
        public VaScaleConfig createFromParcel(Parcel source) {
            return new VaScaleConfig(source);
        }

        @Override
        public VaScaleConfig[] newArray(int size) {
            return new VaScaleConfig[size];
        }
    };

    /**
     * Both fields must be non-null here because their codes are read directly. Example: a
     * strip-light code of 1 and a buzzer code of 2 give (1 << 2) | 2 = 6 as the details byte. The
     * command is the leading 0x19, the user index, the details byte and two zero bytes, in that
     * order.
     */
    public byte[] buildCommand(int userIndex) {
        byte details = (byte) (
                (stripLight.getCode() << 2) |  //bit 3-2
                        (buzzer.getCode())               //bit 1-0
        );
        return ByteUtils.toBytes(new Object[]{
                0x19,
                userIndex,
                details,
                (byte) 0,
                (byte) 0
        });
    }

    public Buzzer getBuzzer() {
        return buzzer;
    }

    public StripLight getStripLight() {
        return stripLight;
    }

    public void setBuzzer(Buzzer buzzer) {
        this.buzzer = buzzer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "{\"VaScaleConfig\": {\"buzzerSetting\": \"" + buzzer + "\", \"stripLightSetting\": \"" + stripLight + "\"}}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads them, with -1 for a null enum.
        dest.writeInt(this.buzzer == null ? -1 : this.buzzer.ordinal());
        dest.writeInt(this.stripLight == null ? -1 : this.stripLight.ordinal());
    }
}
