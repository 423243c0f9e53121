/*
 * Health reminder results from the device: setting, reading and device reports each get the
 * HealthRemind on success or a failure callback.
 */
package com.evmero.protocol.listener;

import app.model.HealthRemind;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.enums.HealthRemindType;

/**
 * 健康提醒回调
 */
public interface IHealthRemindListener extends IListener {
    void functionNotSupport();

    void onHealthRemindSettingSuccess(HealthRemind healthRemind);

    /**
     * A failed setting carries only the reminder type, not the reminder.
     */
    void onHealthRemindSettingFailed(HealthRemindType type);

    void onHealthRemindRead(HealthRemind healthRemind);

    void onHealthRemindReadFailed();

    void onHealthRemindReport(HealthRemind healthRemind);

    void onHealthRemindReportFailed();
}
