package com.qn.device.listener;

import com.qn.device.out.BleDevice;

/**
 * 协议读写代理回调。
 * <p>
 * 通过业务层传入的读写能力访问蓝牙特征值。
 */
public interface QNBleProtocolDelegate {

    /**
     * 通过业务层写入蓝牙特征值。
     *
     * @param serviceUuid 服务 UUID
     * @param characteristicUuid 特征 UUID
     */
    void writeCharacteristicValue(String serviceUuid, String characteristicUuid, byte[] data, BleDevice device);

    /**
     * 通过业务层读取蓝牙特征值。
     *
     * @param serviceUuid 服务 UUID
     * @param characteristicUuid 特征 UUID
     */
    void readCharacteristic(String serviceUuid, String characteristicUuid, BleDevice device);

}
