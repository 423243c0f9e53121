package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

/**
 * ECG记录ID读取回调
 */
public interface IECGReadIdListener extends IListener {
    /**
     * Called with the record ids, or null when none could be read.
     */
    void readIdFinish(int[] ids);
}
