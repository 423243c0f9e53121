// Stand-in for inuker BluetoothKit's BleConnectStatusListener; no device SDK here.
package com.inuker.bluetooth.library.connect.listener;

public interface BleConnectStatusListener {
    /** status 16: connected, 32: disconnected. */
    void onConnectStatusChanged(String mac, int status);
}
