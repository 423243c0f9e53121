package com.qn.device.listener;

import com.qn.device.out.BleDevice;

/**
 * BLE OTA 升级监听器。
 * <p>
 * 用于接收固件升级开始、进度和结束结果。
 */
public interface QNBleOTAListener {

    /**
     * OTA 已开始。
     */
    void onOTAStart(BleDevice device);

    /**
     * OTA 升级进行中。
     */
    void onOTAUpgrading(BleDevice device);

    /**
     * OTA 进度发生变化。
     */
    void onOTAProgress(BleDevice device, int currentIndex, int totalCount);

    /**
     * OTA 升级完成。
     */
    void onOTACompleted(BleDevice device);

    /**
     * OTA 升级失败。
     *
     * @param errorCode 约定错误码
     */
    void onOTAFailed(BleDevice device, int errorCode);

}
