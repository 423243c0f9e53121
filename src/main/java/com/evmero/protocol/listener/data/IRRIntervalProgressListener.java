/*
 * Two-method callback extending IListener: onReadRRIntervalProgressChanged reports a float
 * progress together with the current RrIntervalData, and onReadRRIntervalComplete delivers a
 * DayState with the List of records.
 */
package com.evmero.protocol.listener.data;

import app.model.RrIntervalData;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.DayState;

import java.util.List;

/**
 * RR间期数据的进度条接口
 */
public interface IRRIntervalProgressListener extends IListener {
    void onReadRRIntervalProgressChanged(float sportProgress, RrIntervalData bean);

    void onReadRRIntervalComplete(DayState dayData, List<RrIntervalData> beans);
}
