/*
 * Callback contract extending IListener that receives one KaaBaData bean per call.
 */
package com.evmero.protocol.listener.data;

import app.model.KaaBaData;

import com.evmero.protocol.listener.base.IListener;

/**
 * 卡巴数据回调接口
 */
public interface IKaaBaDataListener extends IListener {
    void onKaaBaDataChange(KaaBaData bean);
}
