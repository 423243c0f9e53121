// Stand-in for the AMap location SDK support layer's AmapBluetoothBLE (a BLE advertiser).
package com.amap.location.support.bean.bluetooth;

public class AmapBluetoothBLE extends AmapBluetooth {
    public int txPower;
    public byte[] bytes;
}
