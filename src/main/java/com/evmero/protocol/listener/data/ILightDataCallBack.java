package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

/**
 * 绿光数据回调
 */
public interface ILightDataCallBack extends IListener {
    /**
     * Called with each green light value.
     */
    void onGreenLightDataChange(int value);
}
