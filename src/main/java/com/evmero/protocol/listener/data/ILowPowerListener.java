package com.evmero.protocol.listener.data;

import app.model.LowPowerData;

import com.evmero.protocol.listener.base.IListener;

/**
 * 低电量开关状态查询回调接口
 */
public interface ILowPowerListener extends IListener {
    /**
     * 低电量开关状态查询的详细数据
     */
    void onLowpowerDataDataChange(LowPowerData bean);
}
