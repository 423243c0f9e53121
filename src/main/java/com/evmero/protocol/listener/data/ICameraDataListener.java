package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.enums.ECameraStatus;
import com.evmero.protocol.listener.base.IListener;

/**
 * 拍照模式回调
 */
public interface ICameraDataListener extends IListener {
    /**
     * Called with each camera mode state the device reports.
     */
    void OnCameraDataChange(ECameraStatus cameraStatus);
}
