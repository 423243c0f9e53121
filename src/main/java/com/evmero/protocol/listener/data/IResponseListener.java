package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

/**
 * 通用应答回调
 */
public interface IResponseListener extends IListener {
    /**
     * Called with the state byte of the reply.
     */
    void response(int state);
}
