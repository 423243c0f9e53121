package com.qn.device.listener;

import com.qn.device.out.BleDevice;
import com.qn.device.out.BroadcastDevice;
import com.qn.device.out.KitchenDevice;

/**
 * 设备扫描监听器。
 * <p>
 * 用于接收扫描生命周期以及不同设备类型的发现结果。
 */
public interface QNBleDeviceDiscoveryListener {

    /**
     * 扫描已开始。
     */
    void onStartScan();

    /**
     * 扫描失败。
     *
     * @param errorCode 约定错误码
     */
    void onScanFail(int errorCode);

    /**
     * 扫描已停止。
     */
    void onStopScan();

    /**
     * 扫描到普通蓝牙称重设备。
     */
    void onDeviceDiscover(BleDevice device);

    /**
     * 扫描到广播型设备。
     */
    void onBroadcastDeviceDiscover(BroadcastDevice device);

    /**
     * 扫描到厨房秤设备。
     */
    void onKitchenDeviceDiscover(KitchenDevice device);

}
