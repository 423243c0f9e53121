package com.evmero.protocol.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.model.BleScanMessage;

import helper.ChartStyleHelper;

public interface ScanListener {
    /**
     * 蓝牙设备扫描结果回调
     *
     * @param device          当前设备
     * @param bleScanMessage  扫描信息
     */
    void onScanResult(BluetoothDevice device, BleScanMessage bleScanMessage);

    /**
     * 蓝牙设备扫描状态回调
     *
     * @param isScanning 是否在扫描中
     */
    void onScanStateChanged(boolean isScanning, boolean needUpdateUI);

    /**
     * Scan messages arrive here as ChartStyleHelper objects, apart from per-device scan results.
     */
    void onScanMessage(ChartStyleHelper message);
}
