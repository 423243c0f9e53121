package com.evmero.protocol.listener.data;

import app.setting.MultiAlarmData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 多闹钟读取回调
 */
public interface IAlarm2DataReadListener extends IListener {
    /**
     * Called with each alarm read from the device.
     */
    void onAlarmDataChangeListener(MultiAlarmData alarmData);
}
