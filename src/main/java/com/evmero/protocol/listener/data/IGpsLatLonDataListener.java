/*
 * Callback contract extending IListener whose onGpsLatLonDataChange receives one AllSetStatusData
 * bean.
 */
package com.evmero.protocol.listener.data;

import app.model.AllSetStatusData;

import com.evmero.protocol.listener.base.IListener;

/**
 * GPS经纬度数据回调接口
 */
public interface IGpsLatLonDataListener extends IListener {
    void onGpsLatLonDataChange(AllSetStatusData bean);

}
