package com.evmero.protocol.listener.data;

import app.model.BpData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 血压测量回调
 */
public interface IBPDetectDataListener extends IListener {
    /**
     * Called with each blood pressure progress or result.
     */
    void onDataChange(BpData bpData);
}
