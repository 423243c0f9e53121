package com.evmero.protocol.listener.data;

import app.model.FindDeviceData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 查找手环设置回调
 */
public interface IFindDeviceDatalistener extends IListener {
    /**
     * Called with the find-device setting result.
     */
    void onFindDevice(FindDeviceData findDeviceData);
}
