package com.evmero.protocol.listener.data;

import app.model.AlarmData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 闹钟数据回调
 */
public interface IAlarmDataListener extends IListener {
    /**
     * Called with the alarms after a read or a setting.
     */
    void onAlarmDataChangeListener(AlarmData alarmData);
}
