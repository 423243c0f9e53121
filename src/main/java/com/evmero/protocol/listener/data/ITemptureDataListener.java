/*
 * Extends IOriginProgressListener rather than IListener and adds a callback taking a List of
 * TemperatureData.
 */
package com.evmero.protocol.listener.data;

import app.model.TemperatureData;

import java.util.List;

/**
 * 体温连续测量数据回调接口
 */
public interface ITemptureDataListener extends IOriginProgressListener {
    void onTemptureDataListDataChange(List<TemperatureData> bean);
}
