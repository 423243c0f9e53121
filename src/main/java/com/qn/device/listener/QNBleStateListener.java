/*
 * Receives the Bluetooth system state; the default ignores it.
 */
package com.qn.device.listener;

import com.qn.device.constant.QNBLEState;

public interface QNBleStateListener {
    default void onBleSystemState(QNBLEState arg0) {
    }
}
