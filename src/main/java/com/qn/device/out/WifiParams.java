/*
 * Carries the network name, password and upload server address that a Wi-Fi scale is configured
 * with, as plain settable fields.
 */
package com.qn.device.out;

/**
 * The Wi-Fi network a Wi-Fi scale is told to join and the server it uploads to.
 */
public class WifiParams implements Cloneable {

    public String ssid;
    public String password;
    public String serverUrl;

    public WifiParams() {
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

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public WifiParams clone() {
        try {
            // The copy shares the three String references, which is enough because Strings cannot
            // change.
            return (WifiParams) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // Prints every field as stored, the password among them.
        return "WifiParams{ssid=" + ssid + ", password=" + password + ", serverUrl=" + serverUrl + "}";
    }
}
