// Stand-in for JieLi OTA's BluetoothOTAManager: passes connection events to its callbacks and checks an upgrade's preconditions, but holds no RCSP upgrade engine, so an upgrade or query ends in onError.
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IActionCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.response.TargetInfoResponse;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the registered event callbacks, the settings, an upgrade flag and the last MTU a
 * successful change reported. Connection reports reach every callback on the caller's thread,
 * while query and upgrade results are posted to the main looper. release also drops a pending
 * upgrade timeout.
 */
public abstract class BluetoothOTAManager {
    public static final int ERR_NOT_CONNECTED = 1;
    public static final int ERR_NO_FIRMWARE = 2;
    public static final int ERR_NO_REPLY = 3;

    protected final Context context;
    private final List<BtEventCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothOTAConfigure option = BluetoothOTAConfigure.createDefault();
    private boolean ota;
    private int mtu = 20;

    public BluetoothOTAManager(Context context) {
        this.context = context;
    }

    public abstract BluetoothGatt getConnectedBluetoothGatt();

    public abstract BluetoothDevice getConnectedDevice();

    public abstract void connectBluetoothDevice(BluetoothDevice device);

    public abstract void disconnectBluetoothDevice(BluetoothDevice device);

    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    public void configure(BluetoothOTAConfigure configure) {
        option = configure;
    }

    public BluetoothOTAConfigure getBluetoothOption() {
        return option;
    }

    public void registerBluetoothCallback(BtEventCallback callback) {
        callbacks.add(callback);
    }

    /** The app reports a connection change; status 1 connected, 0 disconnected. */
    public void onBtDeviceConnection(BluetoothDevice device, int status) {
        for (BtEventCallback c : callbacks) c.onConnection(device, status);
    }

    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) this.mtu = mtu;
    }

    /** The device's bytes; without an RCSP engine nothing parses them. */
    public void onReceiveDeviceData(BluetoothDevice device, byte[] data) {
    }

    /** Nothing was learnt from the device: null. */
    public TargetInfoResponse getDeviceInfo() {
        return null;
    }

    public boolean isOTA() {
        return ota;
    }

    public void queryMandatoryUpdate(IActionCallback<TargetInfoResponse> callback) {
        int code = getConnectedDevice() == null ? ERR_NOT_CONNECTED : ERR_NO_REPLY;
        handler.post(() -> callback.onError(new BaseError(code, "no target info")));
    }

    public void startOTA(IUpgradeCallback callback) {
        if (getConnectedDevice() == null) {
            handler.post(() -> callback.onError(new BaseError(ERR_NOT_CONNECTED, "device not connected")));
            return;
        }
        String path = option.getFirmwareFilePath();
        boolean hasFirmware = option.getFirmwareFileData() != null && option.getFirmwareFileData().length > 0
                || path != null && new File(path).isFile();
        if (!hasFirmware) {
            handler.post(() -> callback.onError(new BaseError(ERR_NO_FIRMWARE, "no firmware")));
            return;
        }
        ota = true;
        handler.post(callback::onStartOTA);
        // The library runs the upgrade and reports progress. Here, once getTimeoutMs has passed,
        // this error is the only outcome after onStartOTA, and ota is false again.
        handler.postDelayed(() -> {
            ota = false;
            callback.onError(new BaseError(ERR_NO_REPLY, "upgrade not answered"));
        }, option.getTimeoutMs());
    }

    public void release() {
        callbacks.clear();
        handler.removeCallbacksAndMessages(null);
        ota = false;
    }
}
