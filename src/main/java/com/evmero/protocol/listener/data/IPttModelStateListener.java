/*
 * Two callbacks report entering and leaving PTT mode.
 */
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

/**
 * PTT模式回调
 */
public interface IPttModelStateListener extends IListener {
    void inPttModel();

    void outPttModel();
}
