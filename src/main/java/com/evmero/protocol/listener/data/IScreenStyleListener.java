package com.evmero.protocol.listener.data;

import app.model.ScreenTypeData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 屏幕样式回调
 */
public interface IScreenStyleListener extends IListener {
    /**
     * Called with the screen style setting.
     */
    void onScreenStyleDataChange(ScreenTypeData screenTypeData);
}
