/*
 * OTA manager built on the jl_bt_ota BluetoothOTAManager, kept as a lazily created shared
 * instance. Construction applies a fixed upgrade configuration with a firmware file from the
 * "hband" folder and registers a connection callback. That callback keeps the connected and
 * infoQueried flags up to date. Incoming device bytes pass through DeviceAuthManager until
 * authentication passes, and only then reach the OTA core. Outgoing data from the core goes
 * through sendDataBroadcast.
 */
package com.evmero.protocol.ota;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;

import auth.DeviceAuthManager;
import app.core.VPOperateManager;
import util.FileUtil;

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;
import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IActionCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.response.TargetInfoResponse;

import java.io.File;

public class JlOtaManager extends BluetoothOTAManager {

    public static JlOtaManager instance;

    /**
     * The first call builds the instance from VPOperateManager.context, and later calls return
     * that same object; the field is public, so it can also be set directly.
     */
    public static JlOtaManager getInstance() {
        if (instance == null) {
            synchronized (JlOtaManager.class) {
                if (instance == null) {
                    instance = new JlOtaManager(VPOperateManager.context);
                }
            }
        }
        return instance;
    }

    public JlOtaManager(Context context) {
        super(context);
        // Configuring inside the constructor means every instance has its settings and event
        // callback in place before it is handed out.
        configureManager();
    }

    /**
     * Set to true when the callback reports status 1 and false on status 0; any other status
     * leaves it unchanged.
     */
    public boolean connected;
    /**
     * True after queryMandatoryUpdate succeeds and false after it fails; a disconnect does not
     * change it.
     */
    public boolean infoQueried;

    /**
     * Maps a connection status code to a label, for example 2 gives "JL-CONNECTION_FAILED", and
     * any code outside 0 to 4 gives "JL-Status-unknown".
     */
    public static String describeConnectionStatus(int s) {
        switch (s) {
            case 0:
                return "JL-CONNECTION_DISCONNECT";
            case 1:
                return "JL-CONNECTION_OK";
            case 2:
                return "JL-CONNECTION_FAILED";
            case 3:
                return "JL-CONNECTION_CONNECTING";
            case 4:
                return "JL-CONNECTION_CONNECTED";
            default:
                return "JL-Status-unknown";
        }
    }

    public void onDeviceDataReceived(BluetoothDevice device, byte[] data) {
        // Until authentication is reported as passed, each packet goes to the auth handler and the
        // OTA core never sees it.
        if (!DeviceAuthManager.getInstance().isAuthPassed()) {
            DeviceAuthManager.getInstance().handleAuthData(device, data);
        } else {
            onReceiveDeviceData(device, data);
        }
    }

    // Only builds the intent; it is not sent from here.
    public static boolean sendDataBroadcast(byte[] data) {
        Intent intent = new Intent("ACTION_JL_SEND_DATE_2_DEVICE");
        intent.putExtra("JL_DATA", data);
        return true;
    }

    public BluetoothDevice connectedDevice;
    public BluetoothGatt gatt;


    public final void connectDevice(String address, String name) {
    }

    public final void closeConnection() {
    }

    @Override
    public void connectBluetoothDevice(BluetoothDevice device) {
        // Passes on only the address and name, so a null device throws NullPointerException here.
        connectDevice(device.getAddress(), device.getName());
    }

    @Override
    public void disconnectBluetoothDevice(BluetoothDevice device) {
        // The device argument is not used; closeConnection takes no target.
        closeConnection();
    }

    @Override
    public BluetoothGatt getConnectedBluetoothGatt() {
        return gatt;
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        // sendDataBroadcast always returns true, so the OTA core treats every write as accepted.
        return sendDataBroadcast(data);
    }

    public ConnectionListener listener;

    public interface ConnectionListener {
    }

    public final void configureManager() {
        // Starts from the library defaults and overrides only the settings chained below.
        BluetoothOTAConfigure configure = BluetoothOTAConfigure.createDefault();
        configure
                .setPriority(0) // 设置设备连接优先级
                .setNeedChangeMtu(true) // 设置是否需要改变 MTU
                .setMtu(20) // 设置传输通道 MTU
                .setUseAuthDevice(false) // 配置是否需要经过校验才能升级
                .setUseReconnect(true); // 配置是否升级结束后重启设备

        // The firmware folder is the "hband" directory that FileUtil resolves under the app
        // context.
        String root_path = FileUtil.getDirPath(VPOperateManager.context, "hband");
        File file = new File(root_path);
        boolean exists = file.exists();
        // The firmware path is only set when the folder exists or could be created
        if (exists || file.mkdir()) {
            // Uses the first file in the folder that ends in ".ufw"; if there is none, it falls
            // back to "update.ufw" in the same folder.
            String firmwareFilePath = FileUtil.findFileBySuffix(root_path, ".ufw");
            if (firmwareFilePath == null) {
                firmwareFilePath = root_path + "/update.ufw";
            }
            configure.setFirmwareFilePath(firmwareFilePath);
        }
        // The configuration is applied to the base manager before the callback is registered.
        configure(configure);

        registerBluetoothCallback(new BtEventCallback() {
            @Override
            public void onConnection(BluetoothDevice device, int status) {
                // Lets the base callback handle the event before the flags are updated.
                super.onConnection(device, status);

                // 1: connection ok, 0: disconnected
                if (status == 1) {
                    connected = true;
                    // Once the connection is OK, asks the device for its mandatory-update info;
                    // the result only sets infoQueried.
                    queryMandatoryUpdate(new IActionCallback<TargetInfoResponse>() {
                        @Override
                        public void onSuccess(TargetInfoResponse info) {
                            infoQueried = true;
                        }

                        @Override
                        public void onError(BaseError error) {
                            infoQueried = false;
                        }

                    });
                } else if (status == 0) {
                    connected = false;
                }
            }

        });
    }

}
