package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.enums.DebugCmd;
import com.evmero.protocol.listener.base.IListener;

/**
 * F2调试回调
 */
public interface IF2DebugListener extends IListener {
    /**
     * Called with the debug mode and the command the device reports.
     */
    void onIF2DebugStatusChanged(boolean debugModel, DebugCmd debugCmd);
}
