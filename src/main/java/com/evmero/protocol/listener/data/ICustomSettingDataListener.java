package com.evmero.protocol.listener.data;

import app.setting.CustomSettingData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 个性化设置回调
 */
public interface ICustomSettingDataListener extends IListener {
    /**
     * Called with the custom settings read or written.
     */
    void OnSettingDataChange(CustomSettingData customSettingData);
}
