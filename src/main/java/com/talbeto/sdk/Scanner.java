/*
 * Declares how watch discovery is switched on, started with a timeout and stopped. Listeners are
 * told of each device found, of a failure code and of the end of the scan.
 */
package com.talbeto.sdk;

import android.bluetooth.BluetoothDevice;

/**
 * Finds watches nearby.
 */
public interface Scanner {
    boolean initialize();

    boolean enable();

    boolean disable();

    boolean isEnabled();

    boolean isScanning();

    boolean startScan(int timeoutSeconds);

    boolean stopScan();

    void addOnScanListener(OnScanListener listener);

    void removeOnScanListener(OnScanListener listener);

    interface OnScanListener {
        void onScanResult(BluetoothDevice device);

        void onScanFailed(int errorCode);

        void onScanFinished();
    }
}
