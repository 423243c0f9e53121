/*
 * Deprecated contract for a device wrapper that exposes its executor, its write and enable deals,
 * and a way to enable notifications.
 */
package com.dravanex.struct.blecenter.abstraction;

import android.util.Pair;

import app.model2.DeviceBase;

import ble.core.BaseTask;

import com.dravanex.struct.blecenter.feature.request.inter.EnableRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;

import java.util.HashMap;

@Deprecated
public interface PackCharacteristicControl {

    /**
     * These key strings equal the ones in SimpleCharacteristicControl.
     */
    String TYPE_NOTIFICATION_KEY = "type_notification_key";
    String TYPE_WRITE_KEY = "type_write_key";

    //存放特定包
    HashMap<String, Pair<String, String>> PackCharacteristicMap = new HashMap<>();

    RealExecuteDeal getEnableDeal();
    RealExecuteDeal getWriteDeal();

    DeviceBase getDevice();

    BaseTask getExecutor();

    void executeEnableRequest(EnableRequestDoneAction onEnableDone);
}
