package com.dravanex.scale.wsp.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

/**
 * The newer Wi-Fi scales' link: as {@link ScaleWspBleManager}, and the session also hears the
 * length of each value (onReceiveData(characteristic, length)).
 */
public class ScaleNewWspBleManager extends ScaleWspBleManager {

    /** What the new-WSP session hears from the link. */
    public interface ScaleNewWspBleManagerCallback extends BleManagerCallbacks {
        void onReceiveData(BluetoothGattCharacteristic characteristic, int length);

        default void onStartInteracting() {
        }
    }

    public ScaleNewWspBleManager(Context context) {
        super(context);
    }

    @Override
    protected void onDataReceived(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (callbacks instanceof ScaleNewWspBleManagerCallback) {
            ((ScaleNewWspBleManagerCallback) callbacks).onReceiveData(characteristic, value.length);
        }
    }

    @Override
    protected void onReady() {
        if (callbacks instanceof ScaleNewWspBleManagerCallback) {
            ((ScaleNewWspBleManagerCallback) callbacks).onStartInteracting();
        }
    }
}
