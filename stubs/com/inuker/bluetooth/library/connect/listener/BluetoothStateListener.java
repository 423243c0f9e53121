// Stand-in for inuker BluetoothKit's BluetoothStateListener (Bluetooth on/off); no device SDK here.
package com.inuker.bluetooth.library.connect.listener;

public interface BluetoothStateListener {
    void onBluetoothStateChanged(boolean isTurnOn);
}
