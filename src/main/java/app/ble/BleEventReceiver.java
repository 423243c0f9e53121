/*
 * Turns connection broadcasts from the BLE layer into QNBleConnectionChangeListener callbacks for
 * devices registered through addDevice, keyed by MAC address. onReceive first resets
 * connectionState to 0, then sets it per action, so actions that do not assign it leave it at 0.
 * Disconnect reports are delayed 300 ms on the main looper and clear currentDevice and
 * sessionConfig; a connect schedules sending currentDevice's SSID and password 2000 ms later.
 * While OtaEventUtil.otaNeedReconnect is set, connection-state broadcasts are swallowed, and a
 * disconnect instead schedules a reconnect through AltBleClient.
 */
package app.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.scale.config.DoubleDecoderAdapter;
import com.dravanex.scale.measure.ble.alt.AltBleClient;
import com.qn.device.constant.CheckStatus;
import com.qn.device.listener.QNBleConnectionChangeListener;
import com.qn.device.out.BleDevice;
import com.qn.device.out.QNBleApi;
import app.heightscale.model.WifiConfig;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

import scale.data.ScaleWifiInfo;
import scale.ota.OtaEventUtil;
import scale.settings.DecoderRegistry;

public class BleEventReceiver extends BroadcastReceiver {
    /**
     * Milliseconds between the connected broadcast and the Wi-Fi credential send, giving the scale
     * time to settle before it is written to.
     */
    public final long connectDelay = 2000;
    /**
     * Wi-Fi network whose SSID and password are pushed after connect; set to null by the delayed
     * disconnect tasks, which cancels any pending send that has not run yet.
     */
    public WifiConfig currentDevice;
    /**
     * Only addresses in this map reach the listener; every callback looks the broadcast's address
     * up here and skips unknown ones.
     */
    public Map<String, BleDevice> devicesByAddress = new HashMap<>();
    public ScaleWifiInfo sessionConfig;
    /**
     * Main-looper handler, so the delayed disconnect and Wi-Fi tasks run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public QNBleConnectionChangeListener connectionListener;
    /**
     * Codes as assigned below: 0 after reset or disconnect, 1 connected or ready, 2 connecting or
     * services found, 3 disconnecting or error.
     */
    public int connectionState;

    public WifiConfig getCurrentDevice() {
        return currentDevice;
    }

    /**
     * Null is ignored; a second device with the same MAC replaces the first.
     */
    public void addDevice(BleDevice deviceInfo) {
        if (deviceInfo != null) {
            devicesByAddress.put(deviceInfo.getMac(), deviceInfo);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // With no registered device, every broadcast is dropped before connectionState is touched.
        if (devicesByAddress.isEmpty()) {
            Logger2.error("BleEventReceiver", "当前绑定的设备为null");
            return;
        }
        connectionState = 0;
        String action = intent.getAction();
        switch (action) {
            case "android.bluetooth.adapter.action.STATE_CHANGED": {
                Logger2.info("BleEventReceiver", "蓝牙开关状态发生变化");
                break;
            }
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE": {
                int state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                String address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                Logger2.info("BleEventReceiver", "BROADCAST_CONNECTION_STATE 收到状态 " + state + " 此时 otaNeedReconnect "+ OtaEventUtil.otaNeedReconnect);

                // During an OTA reconnect window every connection-state broadcast stops here, so
                // the listener sees neither the drop nor the reconnect; only state 0 schedules a
                // new connection using QNBleApi's current connect info and measure params.
                if (OtaEventUtil.otaNeedReconnect) {
                    if (state == 0) {
                        OtaEventUtil.scheduleReconnect(new Runnable() {
                            @Override
                            public void run() {
                                Logger2.info("BleEventReceiver", "执行重连任务");
                                AltBleClient.getInstance(context).startConnect(context, QNBleApi.getInstance(context).getCurrentConnectInfo(), QNBleApi.getInstance(context).getMeasureParams());
                            }
                        });
                    }

                    Logger2.info("BleEventReceiver", "otaNeedReconnect 为 true 拦截蓝牙事件");
                    return;
                }

                switch (state) {
                    case 0: {
                        // The device is looked up again inside the task, 300 ms later, not at
                        // broadcast time.
                        if (connectionListener != null && devicesByAddress.get(address) != null) {
                            if (OtaEventUtil.otaRunning) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // otaRunning is checked again after the delay, so an
                                        // update that finished in those 300 ms is not reported as
                                        // failed.
                                        if (OtaEventUtil.otaRunning) {
                                            OtaEventUtil.notifyOtaFail(null);
                                        }
                                        connectionState = 0;
                                        connectionListener.onDisconnected(devicesByAddress.get(address));
                                        currentDevice = null;
                                        sessionConfig = null;
                                        Logger2.info("BleEventReceiver", "已断开设备连接1 " + address);
                                    }
                                }, 300);
                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        connectionState = 0;
                                        connectionListener.onDisconnected(devicesByAddress.get(address));
                                        currentDevice = null;
                                        sessionConfig = null;
                                        Logger2.info("BleEventReceiver", "已断开设备连接2 " + address);
                                    }
                                }, 300);
                            }
                        }
                        break;
                    }

                    case 1: {
                        connectionState = 1;
                        if (connectionListener != null && devicesByAddress.get(address) != null) {
                            connectionListener.onConnected(devicesByAddress.get(address));
                        }
                        // Posted even when no listener is set; currentDevice is checked when the
                        // task runs, so a disconnect handled in the meantime skips the send.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DoubleDecoderAdapter doubleDecoderAdapter = DecoderRegistry.getInstance().getDoubleDecoder();
                                if (doubleDecoderAdapter != null && currentDevice != null) {
                                    doubleDecoderAdapter.sendWIFIInfo(currentDevice.getSsid(), currentDevice.getPassword(), 0x03, 0x04);
                                }
                            }
                        }, connectDelay);
                        Logger2.info("BleEventReceiver", "设备已连接 " + address);
                        break;
                    }


                    case 2: {
                        connectionState = 2;
                        if (connectionListener != null && devicesByAddress.get(address) != null) {
                            connectionListener.onConnecting(devicesByAddress.get(address));
                        }
                        Logger2.info("BleEventReceiver", "设备正在连接 " + address);
                        break;
                    }

                    case 3: {
                        // Unlike the other states, connectionState changes here only when a
                        // listener and a known device are present.
                        if (connectionListener != null && devicesByAddress.get(address) != null) {
                            connectionState = 3;
                            connectionListener.onDisconnecting(devicesByAddress.get(address));
                            Logger2.info("BleEventReceiver", "正在断开设备连接 " + address);
                        }
                        break;
                    }

                    // Sets connectionState to 0, but the listener gets onDisconnecting, not
                    // onDisconnected, and currentDevice and sessionConfig are kept.
                    case -1: {
                        connectionState = 0;
                        if (connectionListener != null && devicesByAddress.get(address) != null) {
                            if (OtaEventUtil.otaRunning) {
                                OtaEventUtil.notifyOtaFail(null);
                            }
                            connectionListener.onDisconnecting(devicesByAddress.get(address));
                        }
                        break;
                    }

                }
                break;
            }
            case "com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED": {
                connectionState = 2;
                String address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (connectionListener != null && devicesByAddress.get(address) != null) {
                    connectionListener.onServiceSearchComplete(devicesByAddress.get(address));
                }
                Logger2.info("BleEventReceiver", "启动扫描服务搜索完成");
                break;
            }
            // Only records the ready state; no listener callback.
            case "com.dravanex.ble.DEVICE_READY": {
                connectionState = 1;

                break;

            }
            case "com.dravanex.ble.BROADCAST_ERROR": {
                connectionState = 3;
                // A missing error code extra is reported as 0.
                int errorCode = intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0);
                String message = intent.getStringExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE");
                String address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                Logger2.info("BleEventReceiver", "出现蓝牙错误: " + errorCode + ";msg:" + message);
                if (connectionListener != null && devicesByAddress.get(address) != null) {
                    connectionListener.onConnectError(devicesByAddress.get(address), errorCode);
                }
                break;
            }
            case "com.dravanex.ble.BROADCAST_ON_START_INTERACTING": {
                String address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (connectionListener != null && devicesByAddress.get(address) != null) {
                    connectionListener.onStartInteracting(devicesByAddress.get(address));
                }
                // Logs the device's isStandby and isReady values under other labels;
                // connectionState stays at the 0 set on entry.
                if (devicesByAddress.get(address) != null) {
                    Logger2.info("获取 isSupportControlFatMeasurement " + devicesByAddress.get(address).isStandby());
                    Logger2.info("获取 isSupportIdentifyWeight " + devicesByAddress.get(address).isReady());
                }
                Logger2.info("BleEventReceiver", "设备开始交互");
                break;


            }
            case "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME": {
                Logger2.info("BleEventReceiver", "出现连接超时错误");
                String address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (connectionListener != null && devicesByAddress.get(address) != null) {
                    // A timeout reaches the listener as a connect error carrying the SDK's
                    // overtime check code.
                    connectionListener.onConnectError(devicesByAddress.get(address), CheckStatus.ERROR_BLE_CONNECT_OVERTIME.getCode());
                }
            }
        }
    }

    /** The Wi-Fi network the app set for Wi-Fi scales (null when none). */
    public com.qn.device.out.WifiParams wifiParams;

    public com.qn.device.out.WifiParams getWifiParams() {
        return wifiParams;
    }

    public void setWifiParams(com.qn.device.out.WifiParams wifiParams) {
        this.wifiParams = wifiParams;
    }
}
