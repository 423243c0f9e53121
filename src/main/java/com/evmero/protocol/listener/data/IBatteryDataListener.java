package com.evmero.protocol.listener.data;

import app.model.BatteryData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 电量回调
 */
public interface IBatteryDataListener extends IListener {
    /**
     * Called with the battery level read from the device.
     */
    void onDataChange(BatteryData batteryData);
}
