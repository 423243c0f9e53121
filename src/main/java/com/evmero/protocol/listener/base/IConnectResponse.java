package com.evmero.protocol.listener.base;

import com.inuker.bluetooth.library.model.BleGattProfile;

/**
 * Result of a connect: the transport's code (0 is success), the device's GATT profile (null
 * when the link failed) and whether the device is in OTA mode.
 */
public interface IConnectResponse {
    void connectState(int code, BleGattProfile profile, boolean isOad);
}
