package com.evmero.protocol.listener.data;

import app.model.HrvData;

/**
 * HRV原始数据回调
 */
public interface IHRVOriginDataListener extends IOriginProgressListener {
    /**
     * Called with each HRV record read.
     */
    void onHRVOriginListener(HrvData hrvData);

    /**
     * Called at the end of each day with its stability score.
     */
    void onDayHrvScore(int day, String date, int hrvScore);
}
