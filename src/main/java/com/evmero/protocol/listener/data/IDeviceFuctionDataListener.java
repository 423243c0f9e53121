package com.evmero.protocol.listener.data;

import app.model.FunctionStatusList;
import com.evmero.protocol.listener.base.IListener;

/**
 * 设备功能回调
 */
public interface IDeviceFuctionDataListener extends IListener {
    /**
     * Called with the functions the device supports.
     */
    void onFunctionSupportDataChange(FunctionStatusList functionStatusList);
}
