/*
 * Two callbacks report whether sending a G15 message succeeded or failed.
 */
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

/**
 * G15消息发送回调
 */
public interface IG15MessageListener extends IListener {
    void onG15MessageSendSuccess();

    void onG15MessageSendFailed();
}
