package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

/**
 * 敲击通知回调
 */
public interface IKnocknotifyListener extends IListener {
    /**
     * Called with the knock code the watch reports.
     */
    void knocknotify(int type);
}
