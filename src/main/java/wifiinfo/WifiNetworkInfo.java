/*
 * Holds one access point for the WifiNetwork interface. MAC, signal, channel, SSID and frequency
 * come from the constructor, while the timestamp and capabilities are filled in later by their
 * setters. The getters return the public fields as they stand, so a later write to a field shows
 * in them.
 */
package wifiinfo;

import com.tallano.location.toolkit.wifi.Pair;
import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.Vector;

/**
 * An access point as read from the platform's scan results.
 */
public class WifiNetworkInfo implements WifiNetwork {

    public String macAddress;
    public int signalStrength;
    public int channel;
    public String ssid;
    public int frequency;
    public long timestamp;
    /**
     * Stays null until setCapabilities runs, and the vector given there is kept by reference.
     */
    public Vector<Pair> capabilities;

    public WifiNetworkInfo(String macAddress, int signalStrength, int channel, String ssid, int frequency) {
        this.macAddress = macAddress;
        this.signalStrength = signalStrength;
        this.channel = channel;
        this.ssid = ssid;
        this.frequency = frequency;
    }

    public void setCapabilities(Vector<Pair> capabilities) {
        this.capabilities = capabilities;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String getMACAddress() {
        return macAddress;
    }

    @Override
    public String getSSID() {
        return ssid;
    }

    @Override
    public int getSignalStrength() {
        return signalStrength;
    }

    @Override
    public int getFrequency() {
        return frequency;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }
}
