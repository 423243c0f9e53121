/*
 * Classic Bluetooth connection progress of the device: connecting, connected, disconnected or
 * timed out.
 */
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

/**
 * 设备经典蓝牙连接回调
 */
public interface IDeviceBTConnectionListener extends IListener {
    void onDeviceBTConnecting();

    void onDeviceBTConnected();

    void onDeviceBTDisconnected();

    void onDeviceBTConnectTimeout();
}
