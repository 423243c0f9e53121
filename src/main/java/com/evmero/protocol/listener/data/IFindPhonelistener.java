package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

/**
 * 手环查找手机回调
 */
public interface IFindPhonelistener extends IListener {
    /**
     * Called when the watch asks to find the phone.
     */
    void findPhone();
}
