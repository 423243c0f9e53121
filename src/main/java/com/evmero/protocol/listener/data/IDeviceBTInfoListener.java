/*
 * Classic Bluetooth info of the device: setting and reading each give a BTInfo on success or a
 * bare failure, a device report gives a BTInfo, and a separate callback marks the function
 * unsupported.
 */
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.datas.BTInfo;

/**
 * 设备经典蓝牙信息回调
 */
public interface IDeviceBTInfoListener extends IListener {
    void onDeviceBTFunctionNotSupport();

    void onDeviceBTInfoSettingSuccess(BTInfo btInfo);

    void onDeviceBTInfoSettingFailed();

    void onDeviceBTInfoReadSuccess(BTInfo btInfo);

    void onDeviceBTInfoReadFailed();

    void onDeviceBTInfoReport(BTInfo btInfo);
}
