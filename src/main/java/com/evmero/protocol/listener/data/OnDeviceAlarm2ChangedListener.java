package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

/**
 * 设备端闹钟变化回调
 */
public interface OnDeviceAlarm2ChangedListener extends IListener {
    /**
     * Called when the alarms were changed on the device.
     */
    void onDeviceAlarm2Changed();
}
