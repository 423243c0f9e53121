package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.listener.base.IListener;

/**
 * ECG开关回调
 */
public interface IECGSwitchListener extends IListener {
    /**
     * Called with the ECG switch state.
     */
    void onECGSwitchStatusChanged(EFunctionStatus status);
}
