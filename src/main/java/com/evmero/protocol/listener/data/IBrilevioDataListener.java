package com.evmero.protocol.listener.data;

import app.model.Spo2Data;

import com.evmero.protocol.listener.base.IListener;

/**
 * 血氧测量回调
 */
public interface IBrilevioDataListener extends IListener {
    /**
     * Called with each SpO2 progress or result.
     */
    void onSpO2HADataChange(Spo2Data spo2Data);
}
