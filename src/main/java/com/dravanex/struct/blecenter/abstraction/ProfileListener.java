/*
 * Receives the Android BluetoothGatt callbacks for one connection: MTU, characteristic and
 * descriptor read, write and change, RSSI, reliable write, and service discovery and change. It
 * also receives connect, connect-fail and disconnect events in terms of DeviceBase. It exposes the
 * DeviceManager and FlowControl that go with the connection.
 */
package com.dravanex.struct.blecenter.abstraction;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import androidx.annotation.NonNull;

import app.model2.DeviceBase;

import flow.DeviceManager;
import flow.FlowControl;

public interface ProfileListener extends ExtendTag {
    DeviceManager getDeviceManager();
    FlowControl getFlowControl();
    void onConnected(BluetoothGatt gatt, DeviceBase device);
    void onConnectFail(DeviceBase device);
    void onDisconnected(DeviceBase device);
    void initCharacteristic(BluetoothGatt gatt);

    /**
     * Each status argument is the platform's GATT status value, where BluetoothGatt.GATT_SUCCESS
     * is 0.
     */
    void onMtuChanged(BluetoothGatt gatt, int mtu, int status);
    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
    void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
    void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
    void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);
    void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);
    void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status);
    void onReliableWriteCompleted(BluetoothGatt gatt, int status);
    void onServicesDiscovered(BluetoothGatt gatt, int status);
    void onServiceChanged(@NonNull BluetoothGatt gatt);

    byte[] logReceiveData(BluetoothGattCharacteristic characteristic);
}
