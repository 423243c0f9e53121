package com.dravanex.scale.decoder.ble.ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.dravanex.scale.decoder.ble.QNDecoder;

/** A firmware transfer driven by the scale's replies on the OTA characteristics. */
public interface OTADecoder extends QNDecoder {

    /** The link's MTU changed; frames are sized to it. */
    default void onMtuChanged(int mtu) {
    }

    /** Sends the start command. */
    default void postCommandStart() {
    }

    /** A write was confirmed. */
    default void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }
}
