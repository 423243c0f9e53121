/*
 * Generic scan callback that hands each found device to the listener as a DeviceBase subtype.
 */
package com.dravanex.struct.blecenter.abstraction;

import app.model2.DeviceBase;

public interface DeviceScanListener<T extends DeviceBase> {
    void onDeviceAppear(T device);
}
