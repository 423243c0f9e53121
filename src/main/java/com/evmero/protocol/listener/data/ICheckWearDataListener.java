package com.evmero.protocol.listener.data;

import app.model.CheckWearData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 佩戴检测回调
 */
public interface ICheckWearDataListener extends IListener {
    /**
     * Called with the wear detection setting result.
     */
    void onCheckWearDataChange(CheckWearData checkWearData);
}
