package com.evmero.protocol.listener;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.enums.EBloodGlucoseStatus;

/**
 * 血糖检测回调
 */
public interface IBloodGlucoseChangeListener extends IListener {
    /**
     * Called with the detect progress and the glucose value the device reports.
     */
    void onBloodGlucoseDetect(int progress, int bloodGlucose);

    void onBloodGlucoseStopDetect();

    /**
     * Called when the device refuses or fails the detection, with its state.
     */
    void onDetectError(int opt, EBloodGlucoseStatus status);

    void onBloodGlucoseAdjustingSettingSuccess(boolean isOpen, float adjustingValue);

    void onBloodGlucoseAdjustingSettingFailed();
}
