package com.evmero.protocol.listener.data;

import app.model.AlarmData2;
import com.evmero.protocol.listener.base.IListener;

/**
 * 多闹钟数据回调
 */
public interface IAlarm2DataListListener extends IListener {
    /**
     * Called with the alarm list after a read or a change.
     */
    void onAlarmDataChangeListListener(AlarmData2 alarmData2);
}
