/*
 * Declares the Wi-Fi calls the location code makes: switching the radio, registering and
 * deregistering, starting or cancelling scans, and reading the scan results, their times and the
 * radio state.
 */
package com.tallano.location.toolkit.wifi;

import java.util.Vector;

/**
 * Wi-Fi scanning as the location controllers use it.
 */
public interface WifiManager {

    boolean enableWifi(boolean enabled);

    String getConnectingWifiMacAddress();

    long getLastScannedTime();

    Vector<WifiNetwork> getWifiNetworks();

    Vector<WifiNetwork> getWifiScanList();

    WifiState getWifiState();

    boolean isScanResultValid(long timestamp);

    boolean isWifiOn();

    void register();

    void deregister();

    boolean requestWifiScan();

    void cancelWifiScan();

    void setWifiChangeListener(WifiScanListener listener);

    long getWifiScanTimestamp();

    boolean isWifiScanning();
}
