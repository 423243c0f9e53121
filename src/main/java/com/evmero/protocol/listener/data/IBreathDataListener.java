/*
 * Callback contract extending IListener that passes one BreathData object to onDataChange.
 */
package com.evmero.protocol.listener.data;

import app.model.BreathData;

import com.evmero.protocol.listener.base.IListener;

/**
 * 呼吸数据回调接口
 */
public interface IBreathDataListener extends IListener {
    void onDataChange(BreathData breathData);
}
