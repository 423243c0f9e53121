package com.dravanex.heightscale.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;

import java.util.UUID;

/**
 * The height scale's link: commands go to the scale's first writable characteristic, every
 * value it sends goes to the session's onReceiveData, and once notifications are on the session
 * may start talking (onStartInteracting).
 */
public class HeightScaleBleManager extends BleManager {

    /** What the height-scale session hears from the link. */
    public interface ScaleBleManagerCallback extends BleManagerCallbacks {
        void onReceiveData(BluetoothGattCharacteristic characteristic);

        default void readBattery(UUID uuid) {
        }

        default void onStartInteracting() {
        }
    }

    /** The CP30A model answers on the same characteristics; the flag is kept for the session. */
    public boolean cp30a;

    public HeightScaleBleManager(Context context) {
        super(context);
    }

    public void setCp30a(boolean cp30a) {
        this.cp30a = cp30a;
    }

    /** Queues one command to the scale. */
    public void addCmd(byte[] data) {
        write(null, data);
    }

    @Override
    protected void onDataReceived(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (callbacks instanceof ScaleBleManagerCallback) {
            ((ScaleBleManagerCallback) callbacks).onReceiveData(characteristic);
        }
    }

    @Override
    protected void onReady() {
        if (callbacks instanceof ScaleBleManagerCallback) {
            ((ScaleBleManagerCallback) callbacks).onStartInteracting();
        }
    }
}
