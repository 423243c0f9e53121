/*
 * Callback contract extending IListener whose single method receives a whole List of
 * AutoDetectOriginData records in one call.
 */
package com.evmero.protocol.listener.data;

import app.model.AutoDetectOriginData;

import com.evmero.protocol.listener.base.IListener;

import java.util.List;

/**
 * 自动测试数据原始数据
 */
public interface IAutoDetectOriginDataListener extends IListener {
    void onAutoDetectOriginDataChangeListener(List<AutoDetectOriginData> bean);
}
