package com.evmero.protocol.listener.data;

import app.model.SportData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 运动数据回调
 */
public interface ISportDataListener extends IListener {
    /**
     * Called with the current sport data.
     */
    void onSportDataChange(SportData sportData);
}
