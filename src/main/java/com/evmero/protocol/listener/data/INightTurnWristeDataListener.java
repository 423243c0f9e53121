package com.evmero.protocol.listener.data;

import app.model.NightTurnWristeData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 翻腕亮屏回调
 */
public interface INightTurnWristeDataListener extends IListener {
    /**
     * Called with the wrist turn setting.
     */
    void onNightTurnWristeDataChange(NightTurnWristeData nightTurnWristeData);
}
