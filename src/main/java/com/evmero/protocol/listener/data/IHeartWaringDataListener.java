package com.evmero.protocol.listener.data;

import app.model.HeartWaringData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 心率报警回调
 */
public interface IHeartWaringDataListener extends IListener {
    /**
     * Called with the heart rate alarm setting.
     */
    void onHeartWaringDataChange(HeartWaringData heartWaringData);
}
