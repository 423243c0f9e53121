package com.dravanex.scale.config;

import com.dravanex.scale.decoder.ble.QNDecoder;

/**
 * The decoder of a Bluetooth scale that also takes a Wi-Fi network.
 */
public interface DoubleDecoderAdapter extends QNDecoder {
    default boolean sendWIFIInfo(String wifiSsid, String wifiPassword, int paramA, int paramB) {
        return false;
    }
}
