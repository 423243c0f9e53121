package com.evmero.protocol.listener.data;

import app.model.BpSettingData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 血压模式设置回调
 */
public interface IBPSettingDataListener extends IListener {
    /**
     * Called with the blood pressure mode setting result.
     */
    void onDataChange(BpSettingData bpSettingData);
}
