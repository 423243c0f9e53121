/*
 * Callback contract extending IListener that delivers one WeatherStatusData bean, the same type
 * IMusicDataListener receives.
 */
package com.evmero.protocol.listener.data;

import app.model.WeatherStatusData;

import com.evmero.protocol.listener.base.IListener;

/**
 * 天气开关状态查询回调接口
 */
public interface IWeatherStatusDataListener extends IListener {
    void onWeatherDataChange(WeatherStatusData bean);
}
