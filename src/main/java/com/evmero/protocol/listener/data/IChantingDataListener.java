package com.evmero.protocol.listener.data;

import app.model.ChantingData;

import com.evmero.protocol.listener.base.IListener;

/**
 * 念诵数据
 */
public interface IChantingDataListener extends IListener {
    /**
     * 念诵数据
     */
    void onChantingDataChange(ChantingData bean);
}
