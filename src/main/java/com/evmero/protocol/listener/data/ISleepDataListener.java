package com.evmero.protocol.listener.data;

import app.model.SleepData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 睡眠数据回调
 */
public interface ISleepDataListener extends IListener {
    /**
     * Detail of the read position: the day being read and the package.
     */
    void onSleepProgressDetail(String day, int packagenumber);

    /**
     * Read progress from 0 to 1.
     */
    void onSleepProgress(float progress);

    /**
     * Called with each decoded sleep record and its day.
     */
    void onSleepDataChange(String day, SleepData sleepData);

    /**
     * Called once when the read has finished.
     */
    void onReadSleepComplete();
}
