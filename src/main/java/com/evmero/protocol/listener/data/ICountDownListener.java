package com.evmero.protocol.listener.data;

import app.model.CountDownData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 计时器回调
 */
public interface ICountDownListener extends IListener {
    /**
     * Called with each count down state.
     */
    void OnCountDownDataChange(CountDownData countDownData);
}
