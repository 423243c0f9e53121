package com.evmero.protocol.listener.base;

/**
 * Result of subscribing to the watch's notifications (0 is success).
 */
public interface INotifyResponse {
    void notifyState(int state);
}
