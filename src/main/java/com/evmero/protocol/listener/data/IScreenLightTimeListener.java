/*
 * Callback contract extending IListener that passes one ScreenLightTimeData bean to
 * onScreenLightTimeDataChange.
 */
package com.evmero.protocol.listener.data;

import app.model.ScreenLightTimeData;

import com.evmero.protocol.listener.base.IListener;

/**
 * 亮屏时间回调接口
 */
public interface IScreenLightTimeListener extends IListener {
    void onScreenLightTimeDataChange(ScreenLightTimeData bean);
}
