package com.evmero.protocol.listener.data;

import app.model.TemperatureDetectData;

import com.evmero.protocol.listener.base.IListener;

/**
 * 体温回调接口
 */
public interface ITemptureDetectDataListener extends IListener {
    /**
     * Called with a single temperature detection result as TemperatureDetectData.
     */
    void onDataChange(TemperatureDetectData bean);

}
