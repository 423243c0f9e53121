package com.evmero.protocol.listener.data;

import app.model.BreathBreakRemindBean;

import com.evmero.protocol.listener.base.IListener;

/**
 * Delivers breath break remind data for the Brilevio feature.
 */
public interface IBrilevioBreathBreakRemainListener extends IListener {
    void onBrilevioBreathBreakRemainDataChange(BreathBreakRemindBean bean);
}
