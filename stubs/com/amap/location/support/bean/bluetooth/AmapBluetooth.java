// Stand-in for the AMap location SDK support layer's AmapBluetooth (one Bluetooth device seen by a scan).
package com.amap.location.support.bean.bluetooth;

public class AmapBluetooth {
    public long mac;
    public String name;
    public int rssi;
    public int type;
    public int mainDeviceType;
    public int subDeviceType;
    public boolean connected;
    public boolean bonded;
    public long systemTickTime;
}
