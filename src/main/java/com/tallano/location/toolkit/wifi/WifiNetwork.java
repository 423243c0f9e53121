package com.tallano.location.toolkit.wifi;

/**
 * One access point of a Wi-Fi scan.
 */
public interface WifiNetwork {

    String getMACAddress();

    String getSSID();

    int getSignalStrength();

    int getFrequency();

    long getTimestamp();
}
