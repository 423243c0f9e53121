package com.evmero.protocol.listener.data;

import app.model.AllSetData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 综合设置回调
 */
public interface IAllSetDataListener extends IListener {
    /**
     * Called with the result of an all-setting read or write.
     */
    void onAllSetDataChangeListener(AllSetData allSetData);
}
