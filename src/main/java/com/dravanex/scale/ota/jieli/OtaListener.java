/*
 * Callbacks for a device firmware upgrade: start, upgrading, progress with its current step, end,
 * and failure with an error code.
 */
package com.dravanex.scale.ota.jieli;

import scale.data.DeviceInfo;

public interface OtaListener {
    void onOtaStart(DeviceInfo deviceInfo);

    void onOtaUpgrading(DeviceInfo deviceInfo);

    void onOtaProgress(DeviceInfo deviceInfo, int progress, JieLiOtaStep jieLiOtaStep);

    void onOtaEnd(DeviceInfo deviceInfo);

    void onOtaFail(DeviceInfo deviceInfo, int errorCode);
}
