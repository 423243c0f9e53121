/*
 * Callback contract extending IListener that hands one BpFunctionData bean to onDataChange.
 */
package com.evmero.protocol.listener.data;

import app.model.BpFunctionData;

import com.evmero.protocol.listener.base.IListener;

/**
 * 血压功能的回调接口
 */
public interface IBPFunctionListener extends IListener {
    void onDataChange(BpFunctionData bean);
}
