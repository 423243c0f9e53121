/*
 * Receives the MTU change that WeightScaleDecoder.notifyMtuChange forwards, with the decoder,
 * connection and status, and ignores all of them.
 */
package app.decoder;

import android.bluetooth.BluetoothGatt;

import com.dravanex.scale.decoder.ble.QNDecoder;

/**
 * No-op hook for MTU change callbacks.
 */
public final class MtuChangeHelper {

    public static void onMtuChanged(QNDecoder decoder,
                                    BluetoothGatt gatt,
                                    int mtu,
                                    int status) {
    }
}
