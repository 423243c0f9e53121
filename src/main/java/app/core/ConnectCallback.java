/*
 * Receives the result of one BLE connect attempt started by VPOperateManager.connectDevice. When
 * the code is 0 it reads the device-info flag, CPU type and CPU platform from the GATT profile
 * into the manager, saves them with the device name under the manager's deviceMac, and schedules
 * notification setup on the main looper. Whatever the code, it then reports the code to the caller
 * and sets the manager's connected flag from the profile.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import app.log2.ByteUtils;

import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.evmero.protocol.listener.base.IConnectResponse;
import com.evmero.protocol.listener.base.INotifyResponse;

public class ConnectCallback implements BleConnectResponse {

    final VPOperateManager manager;
    final String deviceName;
    final String macAddress;
    final INotifyResponse notifyResponse;
    final IConnectResponse connectResponse;

    public ConnectCallback(VPOperateManager manager, String deviceName, String macAddress,
                    INotifyResponse notifyResponse, IConnectResponse connectResponse) {
        this.manager = manager;
        this.deviceName = deviceName;
        this.macAddress = macAddress;
        this.notifyResponse = notifyResponse;
        this.connectResponse = connectResponse;
    }

    @Override
    public void onResponse(int code, BleGattProfile profile) {
        if (code == 0) {
            VPOperateManager target = manager;
            target.ignoreDeviceInfo = ByteUtils.shouldIgnoreDeviceInfo(profile);

            target = manager;
            target.cpuType = ByteUtils.getCpuType(profile);

            target = manager;
            target.cpuPlatform = ByteUtils.getCpuPlatform(profile);

            VPOperateManager owner = manager;
            VPOperateManager.infoStore.saveDeviceInfo(owner.deviceMac,
                    deviceName,
                    owner.ignoreDeviceInfo,
                    owner.cpuType.getValue(),
                    manager.cpuPlatform.getName());

            // The subscribe runs through ConnectCallbackTask after 1000 ms, so notifications start
            // only after connectState below has been reported.
            new Handler(Looper.getMainLooper())
                    .postDelayed(new ConnectCallbackTask(ConnectCallback.this), 1000);

        }
        // On a failed attempt the flag passed here is whatever ignoreDeviceInfo held before, since
        // it is only refreshed when the code is 0.
        connectResponse.connectState(code, profile, manager.ignoreDeviceInfo);
        VPOperateManager.connected = manager.hasTargetCharacteristic(profile);
    }

}
