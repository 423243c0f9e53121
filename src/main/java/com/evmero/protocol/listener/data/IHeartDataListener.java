package com.evmero.protocol.listener.data;

import app.model.HeartData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 心率测量回调
 */
public interface IHeartDataListener extends IListener {
    /**
     * Called with each heart rate value or state.
     */
    void onDataChange(HeartData heartData);
}
