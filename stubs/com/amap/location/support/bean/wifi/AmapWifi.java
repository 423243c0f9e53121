// Stand-in for the AMap location SDK support layer's AmapWifi (one access point of a Wi-Fi scan).
package com.amap.location.support.bean.wifi;

public class AmapWifi implements Cloneable {
    public long mac;
    public String ssid;
    public int rssi;
    public int frequency;
    public int freshness;
    public long lastUpdateUtcMills;

    /** "aa:bb:cc:dd:ee:ff" as a number, or -1 when it is not a MAC address. */
    public static long macToLong(String mac) {
        if (mac == null || mac.isEmpty()) return -1;
        long value = 0;
        int digits = 0;
        for (int i = 0; i < mac.length(); i++) {
            char c = mac.charAt(i);
            if (c == ':' || c == '-') continue;
            int d = Character.digit(c, 16);
            if (d < 0) return -1;
            value = (value << 4) | d;
            digits++;
        }
        return digits == 12 ? value : -1;
    }

    @Override
    public AmapWifi clone() {
        try {
            return (AmapWifi) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
