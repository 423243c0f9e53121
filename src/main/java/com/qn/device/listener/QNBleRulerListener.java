package com.qn.device.listener;

import com.qn.device.out.RulerDevice;
import com.qn.device.out.RulerMeasurement;

/**
 * 蓝牙测高仪监听器。
 */
public interface QNBleRulerListener {

    /**
     * 发现测高仪设备。
     */
    void onRulerDeviceDiscover(RulerDevice device);

    /**
     * 测高仪已连接。
     */
    void onRulerConnected(RulerDevice device);

    /**
     * 测高仪连接失败。
     */
    void onRulerConnectFail(RulerDevice device);

    /**
     * 测高仪正在连接。
     */
    void onRulerConnecting(RulerDevice device);

    /**
     * 测高仪已断开。
     */
    void onRulerDisconnected(RulerDevice device);

    /**
     * 收到实时测量结果。
     */
    void onGetReceiveRealTimeData(RulerMeasurement measurement, RulerDevice device);

    /**
     * 收到最终测量结果。
     */
    void onGetReceiveResultData(RulerMeasurement measurement, RulerDevice device);
}
