/*
 * Carries network credentials and endpoint strings between Android components as a Parcelable.
 * CREATOR rebuilds an instance through the Parcel constructor, which must read the fields in the
 * same order writeToParcel writes them. Two sets of setters exist, the WiFi-named ones and the
 * aliases at the end, and both write the same four string fields, so whichever call runs last
 * wins.
 */
package scale.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for a network name and password, server and FOTA URLs, an encryption key and
 * rssi. Every string may be null, and rssi defaults to 0.
 */
public class ScaleWifiInfo implements Parcelable {
    public String wifiName;
    public String wifiPassword;
    public String serverUrl;
    public String fotaUrl;
    public String encryptionKey;
    public int rssi;

    /**
     * Android looks up a public static field with exactly this name to rebuild the class from a
     * Parcel. newArray lets the platform create typed arrays of it.
     */
    public static final Creator<ScaleWifiInfo> CREATOR = new Creator<ScaleWifiInfo>() {
        @Override
        public ScaleWifiInfo createFromParcel(Parcel in) {
            return new ScaleWifiInfo(in);
        }

        @Override
        public ScaleWifiInfo[] newArray(int size) {
            return new ScaleWifiInfo[size];
        }
    };

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public String getFotaUrl() {
        return fotaUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getWifiName() {
        return wifiName;
    }

    @Override
    public int describeContents() {
        // Zero, because the object holds no file descriptors.
        return 0;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void setFotaUrl(String fotaUrl) {
        this.fotaUrl = fotaUrl;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    @Override
    public String toString() {
        // Log lines start with WSPWiFIInfo rather than the class name, which matters when
        // searching logs. rssi is printed inside quotes even though it is an int.
        return "WSPWiFIInfo{"
                + "wifiName='" + wifiName + '\''
                + ", wifiPassword='" + wifiPassword + '\''
                + ", serverUrl='" + serverUrl + '\''
                + ", fotaUrl='" + fotaUrl + '\''
                + ", encryptionKey='" + encryptionKey + '\''
                + ", rssi='" + rssi + '\''
                + '}';
    }

    public ScaleWifiInfo() {
    }

    /**
     * Five strings then rssi, in the same order writeToParcel uses. Moving a field on one side
     * misreads all later ones.
     */
    public ScaleWifiInfo(Parcel in) {
        wifiName = in.readString();
        wifiPassword = in.readString();
        serverUrl = in.readString();
        fotaUrl = in.readString();
        encryptionKey = in.readString();
        rssi = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeString accepts null, and readString then returns null. Unset strings therefore
        // survive the round trip as null rather than as empty text.
        out.writeString(wifiName);
        out.writeString(wifiPassword);
        out.writeString(serverUrl);
        out.writeString(fotaUrl);
        out.writeString(encryptionKey);
        out.writeInt(rssi);

    }

    /** The names QNBleApi fills it with. */
    public void setSsid(String ssid) {
        this.wifiName = ssid;
    }

    /**
     * Like setSsid, each alias writes the same field as its WiFi-named twin: password goes to
     * wifiPassword, otaUrl to fotaUrl and encryptKey to encryptionKey.
     */
    public void setPassword(String password) {
        this.wifiPassword = password;
    }

    public void setOtaUrl(String otaUrl) {
        this.fotaUrl = otaUrl;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptionKey = encryptKey;
    }
}
