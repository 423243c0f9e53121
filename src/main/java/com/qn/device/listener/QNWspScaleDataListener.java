/*
 * Extends the generic scale data listener with WSP callbacks for location sync status, last-data
 * hmac lookup, user registration, factory reset and SN read results.
 */
package com.qn.device.listener;

import com.qn.device.out.BleDevice;
import com.qn.device.out.ScaleUser;

public interface QNWspScaleDataListener extends QNScaleDataListener {


    void wspLocationSyncStatus(BleDevice device, boolean success);

    String wspGetLastDataHmac(BleDevice device, ScaleUser user);

    void wspRegisterUserComplete(BleDevice device, ScaleUser user);

    void wspRestoreFactorySettings(BleDevice device, boolean success);

    void wspReadSnComplete(BleDevice device, String sn);
}
