package com.evmero.protocol.listener.data;

import app.model.OriginData;
import app.model.OriginHalfHourData;

/**
 * 原始数据回调(五分钟及半小时)
 */
public interface IOriginDataListener extends IOriginProgressListener {
    /**
     * Called with each five-minute record.
     */
    void onOringinFiveMinuteDataChange(OriginData originData);

    /**
     * Called with the half hour summary of a day.
     */
    void onOringinHalfHourDataChange(OriginHalfHourData originHalfHourData);
}
