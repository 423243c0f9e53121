package com.dravanex.scale.decoder;

import ble.scan.ScanDevice;

import java.util.UUID;

/**
 * A scale protocol decoder: broadcast packets (decodeBroadcastData) or notified characteristic
 * values (decode, decodeData) in, results out through its callback. A decoder implements the entry
 * its scale uses; the others do nothing.
 */
public interface Decoder {
    default void decodeBroadcastData(ScanDevice scanDevice) {
    }

    default void decode(UUID uuid, byte[] data) {
        decodeData(uuid, data);
    }

    default void decodeData(UUID uuid, byte[] data) {
    }

    default void doOnDestroy() {
    }
}
