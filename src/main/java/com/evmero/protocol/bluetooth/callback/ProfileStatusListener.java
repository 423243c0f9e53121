package com.evmero.protocol.bluetooth.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.ParcelUuid;

/**
 * 蓝牙配置文件状态
 */
public interface ProfileStatusListener {

    /**
     * 蓝牙profile状态连接
     *
     * @param result       连接结果
     * @param profile      蓝牙profile
     * @param profileBlock 蓝牙profileBlock
     */
    void onProfileProxyReady(boolean result, int profile, BluetoothProfile profileBlock);

    /**
     * 设备连接各profile
     *
     * @param device 当前设备
     * @param uuids  连接的uuids
     */
    void onDeviceUuids(BluetoothDevice device, ParcelUuid[] uuids);

    /**
     * 设备连接状态
     *
     * @param device 当前设备
     * @param status 连接状态
     */
    void onProfileConnection(BluetoothDevice device, int status);

    /**
     * A2dp状态
     *
     * @param device 当前设备
     * @param status {@link BluetoothProfile#STATE_CONNECTED}
     */
    void onA2dpStatus(BluetoothDevice device, int status);

    /**
     * Hfp状态
     *
     * @param device 当前设备
     * @param status {@link BluetoothProfile#STATE_CONNECTED}
     */
    void onHfpStatus(BluetoothDevice device, int status);
}
