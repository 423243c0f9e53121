package com.tallano.location.toolkit.wifi;

import java.util.Vector;

/**
 * Told when a Wi-Fi scan has finished; the results are null when they could not be read.
 */
public interface WifiScanListener {

    void onWifiScanComplete(Vector<WifiNetwork> scanResults);
}
