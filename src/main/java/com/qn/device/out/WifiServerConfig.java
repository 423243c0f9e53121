/*
 * Holds the firmware download address and the upload encryption key for a Wi-Fi scale.
 */
package com.qn.device.out;

/**
 * Where a Wi-Fi scale fetches firmware (otaUrl) and the key it encrypts uploads with.
 */
public class WifiServerConfig implements Cloneable {

    /**
     * Both fields start as empty strings rather than null, so the getters return a non-null value
     * until a setter stores null.
     */
    public String otaUrl = "";
    public String encryptKey = "";

    public WifiServerConfig() {
    }

    public String getOtaUrl() {
        return otaUrl;
    }

    public void setOtaUrl(String otaUrl) {
        this.otaUrl = otaUrl;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    @Override
    public WifiServerConfig clone() {
        try {
            // A shallow copy, which is independent because both fields are immutable Strings.
            return (WifiServerConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "WifiServerConfig{otaUrl=" + otaUrl + ", encryptKey=" + encryptKey + "}";
    }
}
