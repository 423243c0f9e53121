package com.evmero.protocol.listener.base;

/**
 * Result of a connect: the transport's code (0 is success), the device's GATT profile (null
 * when the link failed) and whether the device is in OTA mode.
 */
public interface IConnectResponse {
    void connectState(int code, jd.c_2 profile, boolean isOad);
}
