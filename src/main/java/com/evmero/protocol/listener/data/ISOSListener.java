package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

/**
 * SOS回调
 */
public interface ISOSListener extends IListener {
    /**
     * Called when the watch sends an SOS.
     */
    void sos();
}
