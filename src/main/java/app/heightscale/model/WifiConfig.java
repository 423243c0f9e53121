/*
 * Carries a Wi-Fi network name, password and signal strength, together with the auth key, token,
 * user id and other text a height scale is given, as a Parcelable that can also be cloned. Any
 * field may be left unset: strings stay null, and rssi and infoType stay zero. writeToParcel and
 * the Parcel constructor walk the eleven fields in the same order, so a new field needs a matching
 * write and read at the same position.
 */
package app.heightscale.model;

/**
 * A Wi-Fi network and server details sent to a height scale (or a network it found: ssid, rssi).
 */
public class WifiConfig implements android.os.Parcelable, Cloneable {

    public String ssid;
    public String password;
    /**
     * A plain int with no unit or range enforced here; it stays 0 when not set.
     */
    public int rssi;
    public String authKey;
    public String extraText;
    public String settingsOne;
    public String settingsTwo;
    public String token;
    public String userId;
    public byte infoType;
    public String wifiInfo;

    public WifiConfig() {
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getSettingsOne() {
        return settingsOne;
    }

    public void setSettingsOne(String settingsOne) {
        this.settingsOne = settingsOne;
    }

    public String getSettingsTwo() {
        return settingsTwo;
    }

    public void setSettingsTwo(String settingsTwo) {
        this.settingsTwo = settingsTwo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public byte getInfoType() {
        return infoType;
    }

    public void setInfoType(byte infoType) {
        this.infoType = infoType;
    }

    public String getWifiInfo() {
        return wifiInfo;
    }

    public void setWifiInfo(String wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    @Override
    public WifiConfig clone() {
        try {
            // Strings are immutable and the other two fields are primitives, so this shallow copy
            // can be changed without touching the original. Cloneable makes the catch unreachable.
            return (WifiConfig) super.clone();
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
        // writeValue accepts a null String and writes a null marker, so unset strings round-trip
        // as null.
        dest.writeValue(ssid);
        dest.writeValue(password);
        dest.writeValue(rssi);
        dest.writeValue(authKey);
        dest.writeValue(extraText);
        dest.writeValue(settingsOne);
        dest.writeValue(settingsTwo);
        dest.writeValue(token);
        dest.writeValue(userId);
        dest.writeValue(infoType);
        dest.writeValue(wifiInfo);
    }

    protected WifiConfig(android.os.Parcel in) {
        ClassLoader cl = getClass().getClassLoader();
        // Reads go in write order. Each String cast accepts null, while rssi and infoType unbox
        // and need the Integer and Byte written for them.
        ssid = (String) in.readValue(cl);
        password = (String) in.readValue(cl);
        rssi = (Integer) in.readValue(cl);
        authKey = (String) in.readValue(cl);
        extraText = (String) in.readValue(cl);
        settingsOne = (String) in.readValue(cl);
        settingsTwo = (String) in.readValue(cl);
        token = (String) in.readValue(cl);
        userId = (String) in.readValue(cl);
        infoType = (Byte) in.readValue(cl);
        wifiInfo = (String) in.readValue(cl);
    }

    /**
     * Android finds this CREATOR by name when unparcelling; newArray backs typed array reads.
     */
    public static final Creator<WifiConfig> CREATOR = new Creator<WifiConfig>() {
        @Override
        public WifiConfig createFromParcel(android.os.Parcel in) {
            return new WifiConfig(in);
        }

        @Override
        public WifiConfig[] newArray(int size) {
            return new WifiConfig[size];
        }
    };

    @Override
    public String toString() {
        return "WifiConfig{ssid=" + ssid + ", password=" + password + ", rssi=" + rssi + ", authKey=" + authKey + ", extraText=" + extraText + ", settingsOne=" + settingsOne + ", settingsTwo=" + settingsTwo + ", token=" + token + ", userId=" + userId + ", infoType=" + infoType + ", wifiInfo=" + wifiInfo + "}";
    }
}
