/*
 * Callback contract extending IListener; onMusicDataChange receives a WeatherStatusData bean, the
 * type IWeatherStatusDataListener also gets.
 */
package com.evmero.protocol.listener.data;

import app.model.WeatherStatusData;

import com.evmero.protocol.listener.base.IListener;

/**
 * 音乐数据回调接口
 */
public interface IMusicDataListener extends IListener {
    void onMusicDataChange(WeatherStatusData bean);
}
