package com.evmero.protocol.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/**
 * GATT callbacks, each tagged with the device, so one listener can tell devices apart.
 */
public interface GattListener {

    /**
     * 设备GATT发现状态
     *
     * @param device 当前设备
     */
    void onDeviceConnected(BluetoothDevice device);

    /**
     * 设备GATT变化
     *
     * @param device      当前设备
     * @param characterId 当前设备CharacterID
     */
    void onGattStatus(BluetoothDevice device, UUID characterId, int connStatus);

    /**
     * 设备Gatt特征回调
     *
     * @param device  当前设备
     * @param uuid    当前设备UUID
     * @param bytesValue bytesValue
     */
    void onCharacteristicData(BluetoothDevice device, UUID uuid, byte[] bytesValue);
}
