/*
 * Connection lifecycle callbacks for a DeviceBase subtype: connected, connect failure, disconnect,
 * and a LibResponse on whether the device may now interact.
 */
package com.dravanex.struct.blecenter.abstraction;

import app.model2.DeviceBase;

import com.dravanex.struct.blecenter.exception.LibResponse;

public interface DeviceStatusListener<T extends DeviceBase> {

    void onConnected(T device);
    void onConnectFail(T device);

    void onDisconnected(T device);

    void onDeviceAllowInteract(LibResponse libResponse,T device);
}
