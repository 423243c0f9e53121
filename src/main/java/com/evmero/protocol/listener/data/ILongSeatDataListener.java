package com.evmero.protocol.listener.data;

import app.model.LongSeatData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 久坐提醒回调
 */
public interface ILongSeatDataListener extends IListener {
    /**
     * Called with the sedentary reminder setting.
     */
    void onLongSeatDataChange(LongSeatData longSeatData);
}
