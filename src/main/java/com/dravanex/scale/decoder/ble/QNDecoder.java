package com.dravanex.scale.decoder.ble;

import android.bluetooth.BluetoothGatt;

import com.dravanex.scale.decoder.Decoder;

import java.util.UUID;

/**
 * A decoder of a connected body fat scale: besides the data it ends a measurement, follows the
 * link's MTU and sends the body fat and BMI levels back for the scale's display.
 */
public interface QNDecoder extends Decoder {
    default void endAutomation() {
    }

    default void notifyMtuChange(BluetoothGatt gatt, int mtu, int status) {
    }

    default void sendFatAndBmiLevel(UUID uuid, double bodyFat, int fatLevel, double bmi, int bmiLevel) {
    }
}
