package com.evmero.protocol.listener.data;

import app.model.ScreenLightData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 屏幕亮度回调
 */
public interface IScreenLightListener extends IListener {
    /**
     * Called with the screen brightness setting.
     */
    void onScreenLightDataChange(ScreenLightData screenLightData);
}
