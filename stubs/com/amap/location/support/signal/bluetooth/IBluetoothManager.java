// Stand-in for the AMap location SDK support layer's IBluetoothManager (the Bluetooth signal source); the app implements it.
package com.amap.location.support.signal.bluetooth;

import com.amap.location.support.bean.bluetooth.AmapBluetooth;
import com.amap.location.support.handler.AmapLooper;

import java.util.List;

public interface IBluetoothManager {
    boolean addBluetoothChangedListener(AmapBluetoothListener listener, AmapLooper looper);

    boolean removeBluetoothChangedListener(AmapBluetoothListener listener);

    boolean requestIBeaconUpdate(AmapIBeaconListener listener, AmapLooper looper);

    boolean removeIBeaconUpdate(AmapIBeaconListener listener);

    List<AmapBluetooth> getIBeaconNow(int timeDelayMs);

    List<AmapBluetooth> getClassicBluetoothNow(int timeDelayMs);

    List<AmapBluetooth> getBondBluetooth();

    boolean startScan(int type);

    boolean stopScan(int type);

    boolean isSupportBle();

    boolean isBluetoothEnable();

    boolean isBluetoothOn();

    boolean hasBluetoothPermission();
}
