/*
 * Receives scan start and stop, Bluetooth-off notice, and each device seen with its manufacturer
 * code.
 */
package com.dravanex.struct.blecenter.abstraction;

import device.DeviceExtra;

public interface BleCenterScanListener {

    void onStartScan();
    void onStopScan();

    void onBleSwitchOff();

    void onDeviceAppear(int deviceManufacturer, DeviceExtra deviceExtra);
}
