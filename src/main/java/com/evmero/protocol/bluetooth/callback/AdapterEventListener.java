package com.evmero.protocol.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

import helper.ChartStyleHelper;

/**
 * Adapter and device callbacks; bond state arrives as a raw int and events as ChartStyleHelper
 * objects.
 */
public interface AdapterEventListener {

    /**
     * 设备状态
     *
     * @param connected 当前设备连接状态
     * @param bonded    设备绑定状态
     */
    void onAdapterStatus(boolean connected, boolean bonded);

    /**
     * 设备事件
     *
     * @param device 当前设备
     * @param event  对应事件
     */
    void onDeviceEvent(BluetoothDevice device, ChartStyleHelper event);

    /**
     * 设备绑定状态
     *
     * @param device 当前设备
     * @param state  绑定状态
     */
    void onDeviceBondState(BluetoothDevice device, int state);
}
