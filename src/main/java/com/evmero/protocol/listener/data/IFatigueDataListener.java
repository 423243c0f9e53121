package com.evmero.protocol.listener.data;

import app.model.FatigueData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 疲劳度回调
 */
public interface IFatigueDataListener extends IListener {
    /**
     * Called with each fatigue result.
     */
    void onFatigueDataListener(FatigueData fatigueData);
}
