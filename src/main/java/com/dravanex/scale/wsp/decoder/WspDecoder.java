package com.dravanex.scale.wsp.decoder;

import android.bluetooth.BluetoothGattCharacteristic;

import com.dravanex.scale.decoder.Decoder;

import scale.data.ScaleWifiInfo;

/**
 * A Wi-Fi scale's decoder: characteristic reads and writes come back through decode, and the
 * scale is given its Wi-Fi network.
 */
public interface WspDecoder extends Decoder {
    default boolean sendWIFIInfo(ScaleWifiInfo wifiInfo) {
        return false;
    }

    default void decode(BluetoothGattCharacteristic characteristic, int status) {
    }
}
