package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

/**
 * ECG光电数据回调
 */
public interface IECGLightDataCallback extends IListener {
    /**
     * Called with each raw ECG light packet.
     */
    void onEcgLightDataChange(byte[] data);
}
