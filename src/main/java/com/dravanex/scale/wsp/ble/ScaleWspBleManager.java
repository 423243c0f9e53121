package com.dravanex.scale.wsp.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;

import java.util.UUID;

import scale.data.DevicePacket;

/**
 * A Wi-Fi (WSP) scale's link. Each command packet names the characteristic it goes to (its
 * label, a UUID); values the scale sends go to the session's onReceiveData. Firmware blocks go
 * out the same way (writeOtaData).
 */
public class ScaleWspBleManager extends BleManager implements AddWSPCmd {

    /** What the WSP session hears from the link. */
    public interface ScaleWspBleManagerCallback extends BleManagerCallbacks {
        /** A value from the scale and its length. */
        void onReceiveData(BluetoothGattCharacteristic characteristic, int length);

        default void onStartInteracting() {
        }
    }

    public boolean otaMode;

    public ScaleWspBleManager(Context context) {
        super(context);
    }

    @Override
    public void addWspCmd(DevicePacket cmd) {
        if (cmd == null || cmd.getPayload() == null) {
            return;
        }
        UUID target = null;
        if (cmd.getLabel() != null && !cmd.getLabel().isEmpty()) {
            target = UUID.fromString(cmd.getLabel());
        }
        write(target, cmd.getPayload());
    }

    /** The link switches to firmware transfer: OTA blocks may follow. */
    public void prepareOta() {
        otaMode = true;
    }

    public void startBleOta() {
        otaMode = true;
    }

    public void writeOtaData(UUID uuid, byte[] data) {
        write(uuid, data);
    }

    @Override
    protected void onDataReceived(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (callbacks instanceof ScaleWspBleManagerCallback) {
            ((ScaleWspBleManagerCallback) callbacks).onReceiveData(characteristic, value.length);
        }
    }

    @Override
    protected void onReady() {
        if (callbacks instanceof ScaleWspBleManagerCallback) {
            ((ScaleWspBleManagerCallback) callbacks).onStartInteracting();
        }
    }
}
