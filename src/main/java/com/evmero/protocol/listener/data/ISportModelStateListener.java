package com.evmero.protocol.listener.data;

import app.model.SportModelStateData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 运动模式状态回调
 */
public interface ISportModelStateListener extends IListener {
    /**
     * Called with each sport mode state.
     */
    void onSportModelStateChange(SportModelStateData sportModelStateData);

    /**
     * Called when the device stops the sport.
     */
    void onSportStopped();
}
