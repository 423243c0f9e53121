package com.qn.device.listener;

import com.qn.device.out.BleDevice;

/**
 * 设备连接监听器。
 * <p>
 * 用于接收连接建立、断开以及连接过程中的状态变化通知。
 */
public interface QNBleConnectionChangeListener {

    /**
     * 设备已建立物理连接。
     */
    void onConnected(BleDevice device);

    /**
     * 设备已断开物理连接。
     */
    void onDisconnected(BleDevice device);

    /**
     * 设备正在建立连接。
     */
    void onConnecting(BleDevice device);

    /**
     * 设备正在断开连接。
     */
    void onDisconnecting(BleDevice device);

    /**
     * 设备连接失败。
     *
     * @param errorCode 约定错误码
     */
    void onConnectError(BleDevice device, int errorCode);

    /**
     * 设备服务已搜索完成。
     */
    void onServiceSearchComplete(BleDevice device);

    /**
     * 设备已准备好开始数据交互。
     */
    void onStartInteracting(BleDevice device);

}
