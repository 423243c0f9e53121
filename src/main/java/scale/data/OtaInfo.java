/*
 * Describes a scale for a firmware update: its model identifiers, current firmware and scale
 * versions, MAC address, an update version and a raw data block. It is a Parcelable, and the
 * parcel constructor must read the seven fields in the same order and with the same types that
 * writeToParcel writes them, or every later field would be misread.
 */
package scale.data;

import android.os.Parcel;
import android.os.Parcelable;

public class OtaInfo implements Parcelable {
    public String internalModel;
    public int hardwareModel;
    public int firmwareVersion;
    public int scaleVersion;
    public String mac;
    /**
     * Raw bytes carried with the info; toString leaves them out, so log output never shows their
     * contents.
     */
    public byte[] data;
    public int otaVersion;

    public static final Creator<OtaInfo> CREATOR = new Creator<OtaInfo>() {
        @Override
        public OtaInfo createFromParcel(Parcel in) {
            return new OtaInfo(in);
        }

        @Override
        public OtaInfo[] newArray(int size) {
            return new OtaInfo[size];
        }
    };

    public int getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getHardwareModel() {
        return hardwareModel;
    }

    public byte[] getData() {
        return data;
    }

    public int getOtaVersion() {
        return otaVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getScaleVersion() {
        return scaleVersion;
    }

    public void setFirmwareVersion(int firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setHardwareModel(int hardwareModel) {
        this.hardwareModel = hardwareModel;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }


    public void setScaleVersion(int scaleVersion) {
        this.scaleVersion = scaleVersion;
    }

    @Override
    public String toString() {
        return "WspOTAInfo{"
                + "internal_model='" + internalModel + '\''
                + ", hardware_model=" + hardwareModel
                + ", current_firmware_version=" + firmwareVersion
                + ", scaleVersion=" + scaleVersion
                + ", mac='" + mac + '\''
                + ", OTAVer='" + otaVersion + '\''
                + '}';
    }

    /**
     * Leaves strings and data null and numbers zero until the setters fill them.
     */
    public OtaInfo() {
    }

    public OtaInfo(Parcel in) {
        internalModel = in.readString();
        hardwareModel = in.readInt();
        firmwareVersion = in.readInt();
        scaleVersion = in.readInt();
        mac = in.readString();
        // createByteArray pairs with writeByteArray, which records the length first, so a null
        // array written out comes back as null.
        data = in.createByteArray();
        otaVersion = in.readInt();

    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(internalModel);
        out.writeInt(hardwareModel);
        out.writeInt(firmwareVersion);
        out.writeInt(scaleVersion);
        out.writeString(mac);
        out.writeByteArray(data);
        out.writeInt(otaVersion);
    }
}
