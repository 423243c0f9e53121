// Stand-in for the AMap location SDK support layer's AmapBluetoothListener (classic Bluetooth scan results).
package com.amap.location.support.signal.bluetooth;

import com.amap.location.support.bean.bluetooth.AmapBluetooth;

import java.util.List;

public interface AmapBluetoothListener {
    int getBluetoothType();

    long getInterval();

    void onBluetoothChanged(int type, List<AmapBluetooth> list);
}
