/*
 * Routes in-process broadcast intents from the scale, height-scale and Wi-Fi layers to one data
 * listener, turning each action's extras into a listener callback for the matching registered
 * device. Devices live in a map keyed by MAC address. Most handlers read an address extra, look
 * the device up, and call the listener only when both the listener and the device exist. Callers
 * build the receiver with a first device, a user and a listener, may add devices or replace the
 * user later, and must call register before any event is delivered. Most outcomes reach the
 * listener as integer codes, with success and failure on adjacent values.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import result.DeleteUserResult;
import result.UserDeleteResult;
import result.UserRegisterResult;
import result.UserVisitResult;

import com.qn.device.listener.QNScaleDataListener;
import com.qn.device.listener.QNUserScaleDataListener;
import com.qn.device.listener.QNWspScaleDataListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import logging.Logger2;
import scale.data.DeviceInfo;
import scale.ota.UpgradeEventLogger;
import app.heightscale.model.CompatConfigResult;
import app.heightscale.model.HeightDeviceInfo;
import app.heightscale.model.WifiConfig;

/**
 * Holds the state read on every broadcast: the device map, the current user, the listener and the
 * model list. The Android framework calls onReceive with each intent that passes the filter built
 * in register.
 */
public class ScaleEventReceiver extends BroadcastReceiver {
    /**
     * Maps the value of getMac to its device, so adding a second device with the same MAC replaces
     * the first. Each handler looks up the address extra from its intent here. An event for an
     * address not in this map is dropped by every handler that does such a lookup.
     */
    public Map<String, BleDevice> devices = new HashMap();
    /**
     * User passed to registration callbacks. onReceive dispatches nothing while it is null. A
     * successful registration writes the index assigned by the scale into this same object.
     */
    public ScaleUser mUser;
    /**
     * The one listener for every callback. Registration, WSP location, WSP SN and WSP reset events
     * also test its runtime type before casting to a narrower listener interface.
     */
    public QNScaleDataListener mdataListener;

    // Internal models that report OTA state and BLE version
    public ArrayList<String> dynamicICModel = new ArrayList<>(Arrays.asList("0981", "0996", "0997", "0998", "099A", "099B", "09F3", "0A3D", "0A40", "0A41", "0A44"));

    /**
     * A null device is skipped, which leaves the map empty. onReceive then only logs an error
     * until addDevice supplies a device. Nothing arrives until register is called.
     */
    public ScaleEventReceiver(@NonNull BleDevice curDevice, @NonNull ScaleUser user, QNScaleDataListener mDataListener) {
        if (curDevice != null) {
            this.devices.put(curDevice.getMac(), curDevice);
        }
        this.mUser = user;
        this.mdataListener = mDataListener;
    }

    // Maps the single-bit flags 1, 2, 4, 8 to 0..3, anything else to -1
    public final int mapSetupFlags(int s) {
        // Only exact single-bit values match. A combined mask such as 3, or 0, yields -1. For
        // example, flags 4 give 2 and flags 8 give 3.
        if (s == 1) {
            return 0;
        }
        if (s == 2) {
            return 1;
        }
        if (s == 4) {
            return 2;
        }
        // This test is inverted: any value other than 8 returns -1 here, so 8 is the only value
        // that reaches 3.
        if (s != 8) {
            return -1;
        }
        return 3;
    }

    // Maps the single-bit flags 1, 2, 8 to 0..2, anything else to -1
    public final int mapUnitFlags(int s) {
        // Unlike mapSetupFlags there is no branch for 4. So 1 gives 0, 2 gives 1 and 8 gives 2,
        // while 4 or a mask such as 6 gives -1.
        if (s == 1) {
            return 0;
        }
        if (s == 2) {
            return 1;
        }
        if (s != 8) {
            return -1;
        }
        return 2;
    }

    /**
     * Subscribes through LocalBroadcastManager, so only broadcasts sent through the local manager
     * in this process arrive. An action handled in onReceive must also be added to this filter, or
     * it is never delivered.
     */
    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        // Connection state uses the BLE prefix. The scale-constant actions cover user management,
        // WSP, configuration, battery, support flags and OTA events.
        intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_SN");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT");
        // These four struct-manager actions carry their device address under a separate struct
        // address extra key, not the BLE address key. Their senders must use that key.
        intentFilter.addAction("QNStructBroadcastManager.BROADCAST_SET_SCALE_FEATURE_CONFIG_RESULT");
        intentFilter.addAction("QNStructBroadcastManager.BROADCAST_SEND_RECENT_MEASURE_DATA_RESULT");
        intentFilter.addAction("QNStructBroadcastManager.BROADCAST_SET_SLIM_WEIGHT_CONFIG_RESULT");
        intentFilter.addAction("QNStructBroadcastManager.BROADCAST_RESET_RESULT");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_SET_NORMAL_SCALE_MEASURE_FAT_RESULT");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_BLEVERSION");
        intentFilter.addAction("com.dravanex.scale.constant.EVENT_SCALE_NOW_IN_OTA");
        intentFilter.addAction("com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW");
        // Height-scale actions for barcode, configuration, device info, factory reset and Wi-Fi
        // events.
        intentFilter.addAction("com.dravanex.heightscale.ACTION_GET_BARCODE");
        intentFilter.addAction("com.dravanex.heightscale.ACTION_BARCODE_FAIL");
        intentFilter.addAction("com.dravanex.heightscale.ACTION_BARCODE_GUN_STATE");
        intentFilter.addAction("com.dravanex.heightscale.ACTION_COMPAT_CONFIG_RESULT");
        intentFilter.addAction("com.dravanex.heightscale.ACTION_GET_HEIGHT_DEVICE_INFO");
        intentFilter.addAction("com.dravanex.heightscale.ACTION_RESET_FACTORY");
        intentFilter.addAction("com.dravanex.heightscale.ACTION_CLEAR_WIFI_CONFIG");
        intentFilter.addAction("com.dravanex.heightscale.ACTION_GET_WIFI_SSID");
        intentFilter.addAction("com.dravanex.heightscale.ACTION_FETCH_WIFI_INFO");
        intentFilter.addAction("com.dravanex.heightscale.ACTION_SCAN_WIFI_FINISH");
        // The filter is built fresh on each call and handed to the LocalBroadcastManager instance
        // obtained for the given context.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
    }

    /**
     * Adds a device, or replaces the one with the same MAC; a null device is ignored. onReceive
     * reads the map on each broadcast, so a device added here is routed from the next broadcast
     * on.
     */
    public void addDevice(BleDevice bleDevice) {
        if (bleDevice != null) {
            this.devices.put(bleDevice.getMac(), bleDevice);
        }
    }

    /**
     * Replaces the user that registration callbacks receive. Passing null stops onReceive from
     * dispatching any action until a non-null user is set again.
     */
    public void setUser(ScaleUser user) {
        this.mUser = user;
    }

    /**
     * Checks three things in order: a null intent returns silently, an empty device map logs an
     * error, and a null user logs an error. Only when all three pass does it switch on the action.
     * Each case reads its own extras. Missing boolean or int extras default to false or 0, which
     * most handlers report as failure or ignore.
     */
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // The empty-map check runs before the user check, so with no devices the user is never
        // inspected.
        if (this.devices.isEmpty()) {
            Logger2.error("ScaleEventReceiver", "当前绑定的设备为null");
        } else if (this.mUser != null) {
            action.hashCode();
            // A switch on a String compares with equals, so action names must match the filter
            // strings exactly.
            switch (action) {
                case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                    // A missing state extra defaults to 0. That matches none of the three Wi-Fi
                    // states, so the event is ignored.
                    int connectionState = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                    String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // State 20 is reported as event 1, 21 as event 3 and 22 as event 2, so the
                    // event codes are not in state order. Each of these branches logs even when no
                    // device matches the address.
                    if (connectionState == 20) {
                        if (this.mdataListener != null && this.devices.get(mac) != null) {
                            this.mdataListener.onScaleEventChange(this.devices.get(mac), 1);
                        }
                        Logger2.info("ScaleEventReceiver", "蓝牙秤正在设置WIFI");
                        return;
                    } else if (connectionState == 21) {
                        if (this.mdataListener != null && this.devices.get(mac) != null) {
                            this.mdataListener.onScaleEventChange(this.devices.get(mac), 3);
                        }
                        Logger2.info("ScaleEventReceiver", "蓝牙秤设置WIFI失败");
                        return;
                    } else if (connectionState == 22) {
                        if (this.mdataListener != null && this.devices.get(mac) != null) {
                            this.mdataListener.onScaleEventChange(this.devices.get(mac), 2);
                        }
                        Logger2.info("ScaleEventReceiver", "蓝牙秤设置WIFI成功");
                        return;
                    } else {
                        return;
                    }
                case "com.dravanex.heightscale.ACTION_COMPAT_CONFIG_RESULT":
                    // The language, setup, unit and volume results are passed through as read.
                    // Nothing is reported when the result extra is missing or the address is not
                    // registered.
                    CompatConfigResult compatConfigResult = (CompatConfigResult) intent.getParcelableExtra("com.dravanex.heightscale.EXTRA_COMPAT_CONFIG_RESULT");
                    String macFormSetCompat = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    DeviceInfo deviceInfo = (DeviceInfo) intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
                    BleDevice height = this.devices.get(macFormSetCompat);
                    QNScaleDataListener compatListener = this.mdataListener;
                    if (compatListener != null && compatConfigResult != null && height != null) {
                        compatListener.onSetHeightScaleConfigState(height, compatConfigResult.getLanguageResult(), compatConfigResult.getSetupResult(), compatConfigResult.getUnitResult(), compatConfigResult.getVolumeResult());
                        return;
                    }
                    return;
                case "com.dravanex.heightscale.ACTION_GET_BARCODE":
                    // The barcode cases pass the raw address string to the listener without
                    // looking in the device map. They therefore reach the listener even for
                    // addresses that were never added, as long as the guards in onReceive passed.
                    String barcode = intent.getStringExtra("com.dravanex.heightscale.EXTRA_GET_BARCODE");
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    QNScaleDataListener barcodeListener = this.mdataListener;
                    if (barcodeListener != null) {
                        barcodeListener.onGetBarCode(deviceAddress, barcode);
                        return;
                    }
                    return;
                case "com.dravanex.heightscale.ACTION_BARCODE_FAIL":
                    // Same address-only dispatch as the barcode case; the address may be null if
                    // the extra is absent.
                    String deviceAddress2 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    QNScaleDataListener barcodeFailListener = this.mdataListener;
                    if (barcodeFailListener != null) {
                        barcodeFailListener.onGetBarCodeFail(deviceAddress2);
                        return;
                    }
                    return;
                case "com.dravanex.heightscale.ACTION_BARCODE_GUN_STATE":
                    // The gun state defaults to false when the extra is absent.
                    boolean state = intent.getBooleanExtra("com.dravanex.heightscale.EXTRA_BARCODE_GUN_STATE", false);
                    String deviceAddress3 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    QNScaleDataListener gunStateListener = this.mdataListener;
                    if (gunStateListener != null) {
                        gunStateListener.onGetBarCodeGunState(deviceAddress3, state);
                        return;
                    }
                    return;
                case "com.dravanex.heightscale.ACTION_CLEAR_WIFI_CONFIG":
                    String mac2 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // A missing result extra reads as false, which reports a failed clear.
                    boolean clearResult = intent.getBooleanExtra("com.dravanex.heightscale.EXTRA_CLEAR_WIFI_CONFIG", false);
                    BleDevice height2 = this.devices.get(mac2);
                    QNScaleDataListener clearWifiListener = this.mdataListener;
                    if (clearWifiListener != null && height2 != null) {
                        clearWifiListener.onClearHeightScaleWifiConfigState(height2, clearResult);
                        return;
                    }
                    return;
                case "com.dravanex.heightscale.ACTION_GET_WIFI_SSID":
                    String mac9 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    String ssid = intent.getStringExtra("com.dravanex.heightscale.EXTRA_WIFI_SSID");
                    // The SSID may be null when its extra is absent. It is forwarded together with
                    // the result flag, which defaults to false.
                    boolean getSsidResult = intent.getBooleanExtra("com.dravanex.heightscale.EXTRA_GET_WIFI_SSID", false);
                    BleDevice height7 = this.devices.get(mac9);
                    QNScaleDataListener wifiSsidListener = this.mdataListener;
                    if (wifiSsidListener != null && height7 != null) {
                        wifiSsidListener.onGetHeightScaleWifiConfig(height7, getSsidResult, ssid);
                        return;
                    }
                    return;
                case "com.dravanex.heightscale.ACTION_SCAN_WIFI_FINISH":
                    String mac6 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // The int extra defaults to 0 when absent and is forwarded unchanged.
                    int extra2 = intent.getIntExtra("com.dravanex.heightscale.EXTRA_SCAN_WIFI_FINISH", 0);
                    BleDevice height6 = this.devices.get(mac6);
                    QNScaleDataListener scanFinishListener = this.mdataListener;
                    // No return follows this callback, so control continues into the Wi-Fi info
                    // case with the same intent. If that intent also carries a WifiConfig extra,
                    // onScanHeightScaleWifiSsidResult is called as well.
                    if (scanFinishListener != null && height6 != null) {
                        scanFinishListener.onScanHeightScaleWifiSsidFinish(height6, extra2);
                    }
                    // falls through to the Wi-Fi info handling
                case "com.dravanex.heightscale.ACTION_FETCH_WIFI_INFO":
                    // Requires the parcelable WifiConfig. Its SSID and RSSI are unpacked into
                    // separate callback arguments.
                    WifiConfig extra = (WifiConfig) intent.getParcelableExtra("com.dravanex.heightscale.EXTRA_FETCH_WIFI_INFO");
                    String mac3 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    BleDevice height3 = this.devices.get(mac3);
                    QNScaleDataListener wifiInfoListener = this.mdataListener;
                    if (wifiInfoListener != null && extra != null && height3 != null) {
                        wifiInfoListener.onScanHeightScaleWifiSsidResult(height3, extra.getSsid(), extra.getRssi());
                        return;
                    }
                    return;
                case "com.dravanex.heightscale.ACTION_GET_HEIGHT_DEVICE_INFO":
                    String mac4 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    HeightDeviceInfo deviceInfo2 = (HeightDeviceInfo) intent.getParcelableExtra("com.dravanex.heightscale.EXTRA_HEIGHT_DEVICE_INFO");
                    BleDevice height4 = this.devices.get(mac4);
                    if (this.mdataListener != null && deviceInfo2 != null && height4 != null) {
                        // Builds a new config for each event. Language and volume are copied as
                        // they are, while setup and unit go through the two mapping methods. For
                        // example, setup flags 2 become 1 and unit flags 8 become 2. An
                        // unrecognised flag value arrives in the config as -1.
                        HeightScaleConfig config = new HeightScaleConfig();
                        config.setLanguage(deviceInfo2.getLanguage());
                        config.setSetup(mapSetupFlags(deviceInfo2.getSetupFlags()));
                        config.setUnit(mapUnitFlags(deviceInfo2.getUnitFlags()));
                        config.setVolume(deviceInfo2.getVolume());
                        this.mdataListener.onGetHeightScaleConfig(height4, config);
                        return;
                    }
                    return;
                case "com.dravanex.heightscale.ACTION_RESET_FACTORY":
                    String mac5 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // The reset outcome defaults to false when the extra is missing.
                    boolean reset = intent.getBooleanExtra("com.dravanex.heightscale.EXTRA_RESET_FACTORY", false);
                    BleDevice height5 = this.devices.get(mac5);
                    QNScaleDataListener resetListener = this.mdataListener;
                    if (resetListener != null && height5 != null) {
                        resetListener.onResetHeightScaleState(height5, reset);
                        return;
                    }
                    return;
                case "com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION":
                    String mac7 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // This case only updates the registered device and calls no listener, so it
                    // runs even when mdataListener is null.
                    boolean isSupportControlFatMeasurement = intent.getBooleanExtra("extra_is_support_control_fat_measurement", false);
                    boolean isSupportIdentifyWeight = intent.getBooleanExtra("extra_is_support_identify_weight", false);
                    BleDevice bleDevice = this.devices.get(mac7);
                    if (bleDevice != null) {
                        // The fat-measurement flag is stored through setStandby and the
                        // identify-weight flag through setReady. Later reads of those device
                        // properties see these values.
                        bleDevice.setStandby(isSupportControlFatMeasurement);
                        bleDevice.setReady(isSupportIdentifyWeight);
                        Logger2.log("设置 isSupportControlFatMeasurement " + isSupportControlFatMeasurement);
                        Logger2.log("设置 isSupportIdentifyWeight " + isSupportIdentifyWeight);
                        return;
                    }
                    return;
                case "com.dravanex.scale.constant.BROADCAST_GET_SN":
                    String sn = intent.getStringExtra("com.dravanex.scale.constant.EXTRA_GET_SN");
                    String gattAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // readSnComplete receives the SN only for a registered address. The SN is
                    // logged in every case, possibly as null.
                    if (this.mdataListener != null && this.devices.get(gattAddress) != null) {
                        this.mdataListener.readSnComplete(this.devices.get(gattAddress), sn);
                    }
                    Logger2.info("ScaleEventReceiver", "公版蓝牙秤获取SN结果: " + sn);
                    return;
                case "com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA":
                case "com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA":
                    String devicesMac4 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // The user-defined and VA delete actions both read this user-defined delete
                    // extra key, so senders of either action must use it.
                    DeleteUserResult userDefinedDeleteResult = (DeleteUserResult) intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA");
                    // A missing result object is logged, and handling ends before any callback.
                    if (userDefinedDeleteResult == null) {
                        Logger2.error("ScaleEventReceiver", "用户管理秤自定义删除用户结果: UserDefinedDeleteResult 对象为null");
                        return;
                    }
                    if (this.mdataListener != null && this.devices.get(devicesMac4) != null) {
                        // Success maps to event 8 and failure to 9, the same codes the WSP delete
                        // case uses.
                        if (userDefinedDeleteResult.isSuccess()) {
                            this.mdataListener.onScaleEventChange(this.devices.get(devicesMac4), 8);
                        } else {
                            this.mdataListener.onScaleEventChange(this.devices.get(devicesMac4), 9);
                        }
                    }
                    Logger2.info("ScaleEventReceiver", "用户管理秤自定义删除用户结果: " + userDefinedDeleteResult.isSuccess());
                    return;
                case "com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA":
                    // WSP delete reports a numeric code instead of a boolean. Only code 1 counts
                    // as success (event 8); any other code, for example 0 or 2, gives event 9.
                    UserDeleteResult userDeleteResult = (UserDeleteResult) intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_DELETE_DATA");
                    String devicesMac6 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (userDeleteResult == null) {
                        Logger2.error("ScaleEventReceiver", "WSP秤删除用户结果: UserDeleteResult 对象为null");
                        return;
                    }
                    if (this.mdataListener != null && this.devices.get(devicesMac6) != null) {
                        if (userDeleteResult.getCode() == 1) {
                            this.mdataListener.onScaleEventChange(this.devices.get(devicesMac6), 8);
                        } else {
                            this.mdataListener.onScaleEventChange(this.devices.get(devicesMac6), 9);
                        }
                    }
                    Logger2.info("ScaleEventReceiver", "WSP秤删除用户结果: " + userDeleteResult.getCode());
                    return;
                case "com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA":
                case "com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA":
                    String devicesMac3 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // Regular and VA registration share this handler and the same register-data
                    // extra key.
                    UserRegisterResult userRegisterResult = (UserRegisterResult) intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA");
                    if (userRegisterResult == null) {
                        Logger2.info("ScaleEventReceiver", "用户管理秤注册用户结果: userRegisterResult对象为null");
                        return;
                    }
                    if (this.mdataListener != null && this.devices.get(devicesMac3) != null) {
                        // Event 4 or 5 is sent first in both outcomes. The typed registration
                        // callback follows only on success and only when mUser is non-null.
                        if (userRegisterResult.isSuccess()) {
                            this.mdataListener.onScaleEventChange(this.devices.get(devicesMac3), 4);
                        } else {
                            this.mdataListener.onScaleEventChange(this.devices.get(devicesMac3), 5);
                        }
                        QNScaleDataListener registerListener = this.mdataListener;
                        // The WSP listener type is tested before the user-scale type, so a
                        // listener implementing both interfaces receives only
                        // wspRegisterUserComplete.
                        if (registerListener instanceof QNWspScaleDataListener) {
                            if (userRegisterResult.isSuccess() && this.devices != null) {
                                ScaleUser scaleUser = this.mUser;
                                if (scaleUser != null) {
                                    // Writes the scale-assigned index into the shared mUser before
                                    // the callback. The listener, and any other holder of that
                                    // user object, see the new index.
                                    scaleUser.setUserIndex(userRegisterResult.getUserIndex());
                                    ((QNWspScaleDataListener) this.mdataListener).wspRegisterUserComplete(this.devices.get(devicesMac3), this.mUser);
                                }
                            }
                        } else if ((registerListener instanceof QNUserScaleDataListener) && userRegisterResult.isSuccess() && this.devices != null) {
                            ScaleUser scaleUser2 = this.mUser;
                            if (scaleUser2 != null) {
                                // Same index write as the WSP branch, followed by
                                // registerUserComplete for user-scale listeners.
                                scaleUser2.setUserIndex(userRegisterResult.getUserIndex());
                                ((QNUserScaleDataListener) this.mdataListener).registerUserComplete(this.devices.get(devicesMac3), this.mUser);
                            }
                        }
                    }
                    // Logged whether or not any callback ran.
                    Logger2.info("ScaleEventReceiver", "用户管理秤注册用户结果: " + userRegisterResult.isSuccess());
                    return;
                case "com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA":
                case "com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA":
                    UserVisitResult userVisitResult = (UserVisitResult) intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA");
                    String devicesMac5 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (userVisitResult == null) {
                        Logger2.error("ScaleEventReceiver", "用户管理秤访问用户结果: userVisitResult 对象为null");
                        return;
                    }
                    if (this.mdataListener != null && this.devices.get(devicesMac5) != null) {
                        // Visit success is code 1, reported as event 6; every other code gives
                        // event 7.
                        if (userVisitResult.getCode() == 1) {
                            this.mdataListener.onScaleEventChange(this.devices.get(devicesMac5), 6);
                        } else {
                            this.mdataListener.onScaleEventChange(this.devices.get(devicesMac5), 7);
                        }
                    }
                    Logger2.info("ScaleEventReceiver", "用户管理秤用户访问结果: " + userVisitResult.getCode());
                    return;
                case "com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_BLEVERSION":
                    // The BLE version defaults to 0 when the extra is absent. When the model
                    // matches, 0 is still forwarded.
                    int ble = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION", 0);
                    String mac8 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    UpgradeEventLogger.logUpgradeEvent("SDK 收到 bleVersion " + ble);
                    if (this.mdataListener != null && this.devices.get(mac8) != null) {
                        String modelId = this.devices.get(mac8).getModeId();
                        // Forwarded only when the device's model id is in dynamicICModel. contains
                        // uses String.equals, so a lowercase id such as 099a would not match 099A,
                        // and the event would only be logged.
                        if (this.dynamicICModel.contains(modelId)) {
                            this.mdataListener.onGetBleVer(this.devices.get(mac8), ble);
                            return;
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append("BROADCAST_GET_VA_SCALE_INFO 不符合内部型号 此设备内部型号");
                        sb.append(this.devices.get(mac8).getModeId());
                        UpgradeEventLogger.logUpgradeEvent(sb.toString());
                        return;
                    }
                    // When the listener or the device is missing, this writes to the upgrade log
                    // whether the listener was null and whether the address had no device, instead
                    // of calling back.
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("BROADCAST_GET_VA_SCALE_INFO mDataListener是否为空 ");
                    sb2.append(this.mdataListener == null);
                    UpgradeEventLogger.logUpgradeEvent(sb2.toString());
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("BROADCAST_GET_VA_SCALE_INFO mCurDevice是否为空 ");
                    sb3.append(mac8);
                    sb3.append(" ");
                    sb3.append(this.devices.get(mac8) == null);
                    UpgradeEventLogger.logUpgradeEvent(sb3.toString());
                    return;
                case "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION":
                    boolean result = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_WSP_BOW_LOCATION", false);
                    String macFromBL = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // The location result reaches only a WSP listener; other listener types get
                    // nothing. The result is still logged.
                    if (this.mdataListener != null && this.devices.get(macFromBL) != null) {
                        QNScaleDataListener locationListener = this.mdataListener;
                        if (locationListener instanceof QNWspScaleDataListener) {
                            ((QNWspScaleDataListener) locationListener).wspLocationSyncStatus(this.devices.get(macFromBL), result);
                        }
                    }
                    Logger2.info("ScaleEventReceiver", "WSP秤同步地理位置结果: " + result);
                    return;
                case "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN":
                    String sn2 = intent.getStringExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_BOW_SN");
                    String gattAddress2 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // Like location, the WSP SN goes only to a WSP listener, and it is logged in
                    // every case.
                    if (this.mdataListener != null && this.devices.get(gattAddress2) != null) {
                        QNScaleDataListener wspSnListener = this.mdataListener;
                        if (wspSnListener instanceof QNWspScaleDataListener) {
                            ((QNWspScaleDataListener) wspSnListener).wspReadSnComplete(this.devices.get(gattAddress2), sn2);
                        }
                    }
                    Logger2.info("ScaleEventReceiver", "WSP秤获取SN结果: " + sn2);
                    return;
                case "com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT":
                    boolean success = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_RESET_RESULT", false);
                    String gatrAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // The reset result reaches only a WSP listener, and unlike the location and SN
                    // cases nothing is logged.
                    if (this.mdataListener != null && this.devices.get(gatrAddress) != null) {
                        QNScaleDataListener wspResetListener = this.mdataListener;
                        if (wspResetListener instanceof QNWspScaleDataListener) {
                            ((QNWspScaleDataListener) wspResetListener).wspRestoreFactorySettings(this.devices.get(gatrAddress), success);
                            return;
                        }
                        return;
                    }
                    return;
                case "com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE":
                    String gatrAddress2 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (this.mdataListener != null && this.devices.get(gatrAddress2) != null) {
                        // The sync flag is read only after the listener and device checks pass.
                        // Success maps to 10 and failure to 11.
                        boolean isSyncSuccess = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", false);
                        if (isSyncSuccess) {
                            this.mdataListener.onScaleEventChange(this.devices.get(gatrAddress2), 10);
                            return;
                        } else {
                            this.mdataListener.onScaleEventChange(this.devices.get(gatrAddress2), 11);
                            return;
                        }
                    }
                    return;
                case "com.dravanex.scale.constant.BROADCAST_SET_NORMAL_SCALE_MEASURE_FAT_RESULT":
                    boolean isSucess = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_SET_NORMAL_SCALE_MEASURE_FAT_RESULT", false);
                    String gatrAddress3 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // The measure-fat setting and user-scale config results share codes 14 and 15,
                    // so the listener cannot tell them apart by code alone.
                    if (this.mdataListener != null && this.devices.get(gatrAddress3) != null) {
                        if (isSucess) {
                            this.mdataListener.onScaleEventChange(this.devices.get(gatrAddress3), 14);
                            return;
                        } else {
                            this.mdataListener.onScaleEventChange(this.devices.get(gatrAddress3), 15);
                            return;
                        }
                    }
                    return;
                case "com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT":
                    boolean isSuccess = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT", false);
                    String gattAddress3 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (this.mdataListener != null && this.devices.get(gattAddress3) != null) {
                        if (isSuccess) {
                            this.mdataListener.onScaleEventChange(this.devices.get(gattAddress3), 14);
                            return;
                        } else {
                            this.mdataListener.onScaleEventChange(this.devices.get(gattAddress3), 15);
                            return;
                        }
                    }
                    return;
                case "com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT":
                    boolean requestResult = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT", false);
                    String address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // The identify-weight update uses 12 for success and 13 for failure.
                    if (this.mdataListener != null && this.devices.get(address) != null) {
                        if (requestResult) {
                            this.mdataListener.onScaleEventChange(this.devices.get(address), 12);
                            return;
                        } else {
                            this.mdataListener.onScaleEventChange(this.devices.get(address), 13);
                            return;
                        }
                    }
                    return;
                case "QNStructBroadcastManager.BROADCAST_RESET_RESULT":
                    boolean result2 = intent.getBooleanExtra("QNStructBroadcastManager.EXTRA_RESET_RESULT", false);
                    // Struct-manager events read the struct address key. An intent carrying only
                    // the BLE address key finds no device here.
                    String gattAddress4 = intent.getStringExtra("QNStructBroadcastManager.EXTRA_STRUCT_DEVICE_ADDRESS");
                    if (this.mdataListener != null && this.devices.get(gattAddress4) != null) {
                        if (result2) {
                            // The reset outcome goes to deviceRestoreFactorySettings as 20 or 21,
                            // not through onScaleEventChange.
                            this.mdataListener.deviceRestoreFactorySettings(this.devices.get(gattAddress4), 20);
                            return;
                        } else {
                            this.mdataListener.deviceRestoreFactorySettings(this.devices.get(gattAddress4), 21);
                            return;
                        }
                    }
                    return;
                case "QNStructBroadcastManager.BROADCAST_SEND_RECENT_MEASURE_DATA_RESULT":
                    boolean isSend = intent.getBooleanExtra("QNStructBroadcastManager.EXTRA_SEND_RECENT_MEASURE_DATA_RESULT", false);
                    String gattAddress5 = intent.getStringExtra("QNStructBroadcastManager.EXTRA_STRUCT_DEVICE_ADDRESS");
                    if (this.mdataListener != null && this.devices.get(gattAddress5) != null) {
                        if (isSend) {
                            // 16 means the recent data was sent and 17 that it was not.
                            this.mdataListener.updateUserCurveDataResult(this.devices.get(gattAddress5), 16);
                            return;
                        } else {
                            this.mdataListener.updateUserCurveDataResult(this.devices.get(gattAddress5), 17);
                            return;
                        }
                    }
                    return;
                case "QNStructBroadcastManager.BROADCAST_SET_SCALE_FEATURE_CONFIG_RESULT":
                    boolean isSend2 = intent.getBooleanExtra("QNStructBroadcastManager.EXTRA_SET_SCALE_FEATURE_CONFIG_RESULT", false);
                    String gattAddress6 = intent.getStringExtra("QNStructBroadcastManager.EXTRA_STRUCT_DEVICE_ADDRESS");
                    if (this.mdataListener != null && this.devices.get(gattAddress6) != null) {
                        if (isSend2) {
                            // Reuses codes 14 and 15, but through updateSlimDeviceConfigResult
                            // rather than onScaleEventChange.
                            this.mdataListener.updateSlimDeviceConfigResult(this.devices.get(gattAddress6), 14);
                            return;
                        } else {
                            this.mdataListener.updateSlimDeviceConfigResult(this.devices.get(gattAddress6), 15);
                            return;
                        }
                    }
                    return;
                case "QNStructBroadcastManager.BROADCAST_SET_SLIM_WEIGHT_CONFIG_RESULT":
                    boolean isSend3 = intent.getBooleanExtra("QNStructBroadcastManager.EXTRA_SET_SLIM_WEIGHT_CONFIG_RESULT", false);
                    String gattAddress7 = intent.getStringExtra("QNStructBroadcastManager.EXTRA_STRUCT_DEVICE_ADDRESS");
                    if (this.mdataListener != null && this.devices.get(gattAddress7) != null) {
                        if (isSend3) {
                            // Slim weight config results use 18 for success and 19 for failure.
                            this.mdataListener.updateUserSlimConfigResult(this.devices.get(gattAddress7), 18);
                            return;
                        } else {
                            this.mdataListener.updateUserSlimConfigResult(this.devices.get(gattAddress7), 19);
                            return;
                        }
                    }
                    return;
                case "com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW":
                    String gattAddress8 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // The level defaults to 0 and the low flag to false. Both are forwarded
                    // unchanged, with no range check on the level.
                    int batteryLevel = intent.getIntExtra("extra_battery_level_new", 0);
                    boolean isBatteryLow = intent.getBooleanExtra("extra_battery_is_low_level_new", false);
                    if (this.mdataListener != null && this.devices.get(gattAddress8) != null) {
                        this.mdataListener.onGetBatteryLevel(this.devices.get(gattAddress8), batteryLevel, isBatteryLow);
                        return;
                    }
                    return;
                case "com.dravanex.scale.constant.EVENT_SCALE_NOW_IN_OTA":
                    String macFormOta = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    UpgradeEventLogger.logUpgradeEvent("SDK 收到 EVENT_SCALE_NOW_IN_OTA");
                    // As in the BLE version case, the OTA state is forwarded only for models in
                    // dynamicICModel. It goes through onScaleStateChange as state 15, not as an
                    // event code.
                    if (this.mdataListener != null && this.devices.get(macFormOta) != null) {
                        String modelId2 = this.devices.get(macFormOta).getModeId();
                        if (this.dynamicICModel.contains(modelId2)) {
                            this.mdataListener.onScaleStateChange(this.devices.get(macFormOta), 15);
                            return;
                        }
                        UpgradeEventLogger.logUpgradeEvent("EVENT_SCALE_NOW_IN_OTA 不符合内部型号 此设备内部型号" + this.devices.get(macFormOta).getModeId());
                        return;
                    }
                    // Writes the same two diagnostics as the BLE version case when the listener or
                    // the device is missing.
                    StringBuilder listenerNullLog = new StringBuilder().append("EVENT_SCALE_NOW_IN_OTA mDataListener是否为空 ").append(this.mdataListener == null);
                    UpgradeEventLogger.logUpgradeEvent(listenerNullLog.toString());
                    StringBuilder deviceNullLog = new StringBuilder().append("EVENT_SCALE_NOW_IN_OTA mCurDevice是否为空 ").append(macFormOta).append(" ");
                    UpgradeEventLogger.logUpgradeEvent(deviceNullLog.append(this.devices.get(macFormOta) == null).toString());
                    return;
                // Actions outside the handled set are ignored. Every action in the register filter
                // has a case above.
                default:
                    return;
            }
        } else {
            // Reached only when devices exist but mUser is null. The event is dropped after
            // logging.
            Logger2.error("ScaleEventReceiver", "当前绑定的用户为null");
        }
    }
}
