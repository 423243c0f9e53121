// Stand-in for the AMap location SDK support layer's AmapIBeaconListener (iBeacon / BLE scan results).
package com.amap.location.support.signal.bluetooth;

import com.amap.location.support.bean.bluetooth.AmapBluetooth;

import java.util.List;

public interface AmapIBeaconListener {
    int getBluetoothType();

    long getInterval();

    void onBluetoothChanged(int type, List<AmapBluetooth> list);
}
