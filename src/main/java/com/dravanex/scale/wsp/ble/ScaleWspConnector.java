/*
 * Runs one BLE session with a smart scale and relays what the scale reports to a
 * WspScaleBroadcaster. startConnect stores the user, device and wifi details. onDeviceConnected
 * builds the wifi decoder and command sender. onDeviceReady then chooses among starting OTA,
 * starting a wifi scan, or syncing time followed by user deletion, user sync or a delayed wifi
 * push. Incoming characteristic data goes to the OTA decoder or the wifi decoder, and their
 * callbacks return here to be forwarded. Calls must come in that order, because later steps read
 * fields set by earlier ones. A static instance is shared until destroy clears it.
 */
package com.dravanex.scale.wsp.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import result.DeleteUserResult;
import result.UserDeleteResult;
import result.UserRegisterResult;
import result.UserVisitResult;

import com.dravanex.qnble.blemanage.profile.BaseBleProfile;
import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileHelper;
import com.dravanex.scale.constant.OTAConst;
import com.dravanex.scale.decoder.ScaleServiceManagerCallBack;
import com.dravanex.scale.decoder.ble.ota.OTADecoder;
import com.dravanex.scale.decoder.ble.ota.OTADecoderCallback;
import com.dravanex.scale.wsp.decoder.NewWspDecoderCallback;

import scale.settings.DecoderRegistry;
import scale.settings.MeasureItemList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import feature.SupportFunctionInfo;

import app.wsp.WspScaleBroadcaster;
import app.wsp.WspWifiDecoder;
import app.wsp.command.WspCommandSender;

import log.tag.GeneralLog;

import model.IntPair;

import ota.OtaUpgrader;

import scale.data.DeviceInfo;
import scale.data.FeatureFlags;
import scale.data.OtaInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;
import scale.data.ScaleWifiInfo;

import scale.protocol.MeasureNotifier;

public class ScaleWspConnector extends BaseBleProfile implements ScaleNewWspBleManager.ScaleNewWspBleManagerCallback,
        NewWspDecoderCallback, ScaleServiceManagerCallBack, OTADecoderCallback {

    /**
     * Created lazily by createBleManager. startConnect checks it for null to choose between a full
     * destroy and a plain disconnect.
     */
    public ScaleNewWspBleManager bleManager;
    /**
     * Receives every forwarded event. It is set to null in destroy, so each forwarding method
     * checks it first.
     */
    public WspScaleBroadcaster wspCallback;
    public UserInfo userInfo;
    public DeviceInfo scale;
    /**
     * Rebuilt on every connection and registered in DecoderRegistry. destroy clears it, and
     * onReceiveData drops all data while it is null.
     */
    public WspWifiDecoder wspDecoder;
    public WspCommandSender wspCommander;
    /**
     * Shared instance from getInstance. destroy sets it to null, so the next getInstance call
     * builds a fresh connector.
     */
    public static ScaleWspConnector instance;
    /**
     * Set true when onDeviceReady starts a scan and false in writeWifiScanOver. The delayed task
     * reads it so wifi info is not pushed during a scan.
     */
    public boolean wifiScanning;
    /**
     * Taken from the device at startConnect. When non-null it replaces the immediate user sync in
     * onDeviceReady and suppresses onNeedSyncUserInfo.
     */
    public ScaleWifiInfo wifiInfo;
    public OTADecoder otaDecoder;
    public boolean bleOtaSupported;//是否支持BLE OTA升级

    /**
     * The context is used only when a new instance is created. Later calls return the existing
     * connector and ignore their argument.
     */
    public static ScaleWspConnector getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleWspConnector(context);
        }
        return instance;
    }

    public ScaleWspConnector(Context context) {
        super(context);
    }

    @Override
    public BleManager createBleManager() {
        if (bleManager == null) {
            bleManager = new ScaleNewWspBleManager(context);
        }
        return bleManager;
    }

    @Override
    public void startConnect(Context context, DeviceInfo deviceInfo, UserInfo userInfo) {
        // Missing user or device info ends the session instead of connecting. With no manager yet,
        // destroy also drops the shared instance. Otherwise only the link is disconnected and the
        // fields are kept.
        if (userInfo == null || deviceInfo == null) {
            if (bleManager == null) {
                destroy();
            } else {
                bleManager.disconnect();
            }
            return;
        }
        this.userInfo = userInfo;
        this.scale = deviceInfo;
        this.deviceAddress = deviceInfo.getDeviceAddress();
        this.wifiInfo = deviceInfo.getWifiInfo();
        GeneralLog.logVerbose("wsp连接传入的用户信息：" + userInfo);
        GeneralLog.logVerbose("wsp连接传入的秤端信息：" + deviceInfo);
        // The broadcaster is reused across connections. Only its address is updated, so existing
        // receivers keep working.
        if (this.wspCallback == null) {
            this.wspCallback = new WspScaleBroadcaster(deviceAddress, this.context);
        } else {
            this.wspCallback.setDeviceAddress(deviceAddress);
        }
        super.connect(deviceAddress);
    }

    @Override
    public void stopConnect() {
        destroy();
    }

    @Override
    public void onMtuChanged(int mtu) {
        // Only matters while an OTA is running. After the decoder learns the new MTU, it is told
        // to begin posting its commands.
        if (otaDecoder != null) {
            otaDecoder.onMtuChanged(mtu);
            otaDecoder.postCommandStart();
        }
    }

    @Override
    public void onMeasureStateChange(int newState) {
        GeneralLog.logInfo("onMeasureStateChange--newState:" + newState);
        // State changes that arrive before listening starts are only logged and are not broadcast.
        if (!listening) {
            return;
        }
        if (wspCallback != null) {
            wspCallback.sendConnectionState(newState);
        }
    }

    @Override
    public void destroy() {
        // The decoder is cleaned up and unregistered before the link is cut. State 0 is broadcast
        // before the broadcaster is dropped, so listeners still hear about the disconnect. The
        // instance is cleared last.
        if (wspDecoder != null) {
            wspDecoder.doOnDestroy();
        }
        wspDecoder = null;
        DecoderRegistry.getInstance().setDoubleWspDecoder(null);
        if (bleManager != null) {
            bleManager.cancelReconnect();
            bleManager.disconnect();
        }
        this.listening = false;
        if (wspCallback != null) {
            wspCallback.sendConnectionState(0);
        }
        deviceAddress = null;
        wspCallback = null;
        GeneralLog.logInfo("秤连接服务onDestroy");
        super.destroy();
        instance = null;
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        // Depends on scale and userInfo from startConnect. The registry gets the new decoder so
        // other code reaches the current connection.
        wspDecoder = new WspWifiDecoder(scale, userInfo, this);
        wspCommander = new WspCommandSender(bleManager);
        DecoderRegistry.getInstance().setDoubleWspDecoder(wspDecoder);
    }

    @Override
    public void onDeviceReady() {
        super.onDeviceReady();
        // OTA has priority over everything else. It starts only when BLE OTA is supported, data
        // exists and the version is above 0, and then nothing else is sent. For example, version 0
        // falls through to the scan or sync steps.
        OtaInfo otaInfo = scale.getOtaInfo();
        if (otaInfo != null) {
            byte[] data = otaInfo.getData();
            int otaVersion = otaInfo.getOtaVersion();
            if (bleOtaSupported && data != null && otaVersion > 0) {
                startOta(otaVersion, data);
                return;
            }
        }
        // A scale that needs a wifi scan gets only the scan command here. Time and user sync are
        // skipped.
        if (scale.needsWifiScan()) {
            wspCommander.startWifiScan();
            wifiScanning = true;
            GeneralLog.logInfo("wsp秤开启了wifi扫描");
        } else {
            wspCommander.syncTime(new Date());
            // Without wifi info, pending deletions from MeasureItemList take precedence. User info
            // is synced only when no deletions are pending, so at most one of the two is sent.
            if (wifiInfo == null) {
                List<IntPair> items = MeasureItemList.getInstance().getItems();
                if (items != null && !items.isEmpty()) {
                    ArrayList<IntPair> sendIntList = new ArrayList<>();
                    // The items are copied before the shared list is cleared and the registry is
                    // set to null. The copy keeps its contents for sending, and the same deletions
                    // are not sent twice.
                    sendIntList.addAll(items);
                    items.clear();
                    MeasureItemList.getInstance().setItems(null);
                    wspCommander.deleteUserWithDefined(sendIntList);
                } else {
                    wspCommander.newSyncUserInfo(userInfo, scale.getSyncInfo());
                }
            } else {
                // With wifi info, deletions and the wifi push wait 2000 ms. If handler is null,
                // neither is sent.
                if (handler != null) {
                    // 延迟处理待删除用户，未扫描WiFi时下发WiFi信息
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // destroy may have run during the delay and cleared the decoder. In
                            // that case the task does nothing.
                            if (getWspDecoder(ScaleWspConnector.this) != null) {
                                List<IntPair> items = MeasureItemList.getInstance().getItems();
                                if (items != null && !items.isEmpty()) {
                                    ArrayList<IntPair> sendIntList = new ArrayList<>();
                                    sendIntList.addAll(items);
                                    items.clear();
                                    MeasureItemList.getInstance().setItems(null);
                                    getWspCommander(ScaleWspConnector.this).deleteUserWithDefined(sendIntList);
                                }
                                // During a scan the push is skipped here and writeWifiScanOver
                                // sends the wifi info instead.
                                if (!isWifiScanning(ScaleWspConnector.this)) {
                                    getWspDecoder(ScaleWspConnector.this).sendWIFIInfo(getWifiInfo(ScaleWspConnector.this));
                                }
                            }
                        }
                    }, 2000);
                }
            }
        }
    }

    /**
     * The OtaUpgrader becomes otaDecoder and reports back to this connector. The scale is then
     * asked to start BLE OTA with the version code and data length. The transfer itself begins
     * only when onStartBleOTA(true) arrives.
     */
    public void startOta(int code, byte[] sendData) {
        this.otaDecoder = new OtaUpgrader(scale, sendData, this);
        wspCommander.startBleOTA(code, sendData.length);
    }


    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic, int length) {
        if (characteristic == null) {
            return;
        }
        UUID uuid = characteristic.getUuid();
        byte[] data = characteristic.getValue();
        if (data == null || data.length == 0) {
            return;
        }
        // This check runs before the UUID routing, so OTA notifications are also dropped while no
        // wifi decoder exists.
        if (wspDecoder == null) {
            GeneralLog.logWarning("wspDoubleDecoder 为null");
            return;
        }
        // Data from the four OTA characteristics goes to otaDecoder. Everything else goes to the
        // wifi decoder.
        if (OTAConst.UUID_OTA_RECV.equals(uuid) || OTAConst.UUID_OTA_PROGRESS.equals(uuid)
                || OTAConst.UUID_OTA_COMMAND.equals(uuid) || OTAConst.UUID_OTA_CUSTOMER.equals(uuid)) {
            otaDecoder.decode(uuid, characteristic.getValue());
            return;
        }
        wspDecoder.decode(characteristic, length);
    }

    @Override
    public void onGetRealTimeWeight(double weightKg, boolean isStabilized, boolean showBabyData, int batteryLevel, double ratio) {
        if (wspCallback != null) {
            wspCallback.sendRealTimeWeight(weightKg, isStabilized, showBabyData, batteryLevel, ratio);
        }
    }

    @Override
    public void onGetOriginData(ScaleMeasuredBean scaleMeasuredBean, DeviceInfo deviceInfo) {

    }

    @Override
    public void onGetData(ScaleMeasuredBean scaleMeasuredBean, boolean isSaved) {

    }

    @Override
    public void onGetData(ScaleMeasuredBean scaleMeasuredBean, DeviceInfo deviceInfo) {
        if (wspCallback != null) {
            // Pregnancy mode is read from the stored scale, not from the deviceInfo passed in.
            wspCallback.sendRealTimeData(scaleMeasuredBean, this.scale.isPregnantMode(), false, scale);
        }
    }

    @Override
    public void onGetMeasureFatControlResult(boolean isSuccess) {

    }

    @Override
    public void onGetResetResult(boolean isSuccess) {

    }

    @Override
    public void onGetIdentifyWeightResult(boolean isSuccess) {

    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> list) {
        if (wspCallback != null) {
            wspCallback.dispatchMeasuredList(list, this.scale.isPregnantMode(), scale);
        }
    }

    @Override
    public void onGetBatteryLevel(int batteryLevel, boolean isCharging, double downSampleData, boolean isLowPower) {
        // Battery status is sent through MeasureNotifier rather than the broadcaster.
        MeasureNotifier.notifyMeasure(this, batteryLevel, isCharging, downSampleData, isLowPower);
    }

    @Override
    public void onGetSupportUnitList(byte[] data) {

    }

    @Override
    public void onGetRealTimeWeight(double weightKg, double weightLb) {
        if (wspCallback != null) {
            wspCallback.sendRealTimeWeight(weightKg, weightLb, 0, scale);
        }
    }

    @Override
    public void sendWspAdjustVisitorData(ScaleMeasuredBean scaleMeasuredBean) {

    }

    @Override
    public void onReadWspDeviceInfo(FeatureFlags featureFlags) {

    }

    @Override
    public void onSetBleTransfer() {

    }

    @Override
    public void onStartOTA() {
        if (wspCallback != null) {
            wspCallback.sendOtaStart();
        }
    }

    @Override
    public void onProgressOTA(int percent) {
        if (wspCallback != null) {
            wspCallback.sendOtaProgress(percent);
        }
    }

    @Override
    public void onEndOTA() {
        if (wspCallback != null) {
            wspCallback.sendOtaCompleted();
        }
    }

    @Override
    public void onFailOTA() {
        if (wspCallback != null) {
            wspCallback.sendOtaFailed();
        }
    }

    @Override
    public void onStartBleOTA(boolean status) {
        // An accepted start makes the manager begin the transfer. A refusal is reported the same
        // way as an OTA failure.
        if (status) {
            bleManager.startBleOta();
        } else {
            onFailOTA();
        }
    }

    @Override
    public void onSupportBleOTA(boolean status) {
        // Read by onDeviceReady, so it must be set before the device becomes ready for OTA to
        // start there.
        this.bleOtaSupported = status;
    }

    @Override
    public void writeWifiReply(byte replyCode) {
        wspCommander.writeWifiReply(replyCode);
    }

    @Override
    public void getWifiException(int errorCode) {
        BleProfileHelper.reportError(context, errorCode);
    }

    @Override
    public void onSupportFunction(SupportFunctionInfo data) {
        // The support flags are copied only when sync info exists. notifySupportReady is called
        // either way.
        if (scale.getSyncInfo() != null) {
            scale.getSyncInfo().setBabyModeSupported(data.isBabyModeSupported());
            scale.getSyncInfo().setTargetSupported(data.isTargetSupported());
            GeneralLog.logVerbose("mScale同步设备信息 是否支持抱娃模式 " + data.isBabyModeSupported());
            GeneralLog.logVerbose("mScale同步设备信息 是否支持设置目标 " + data.isTargetSupported());
        }
        notifySupportReady();
    }

    @Override
    public void onNeedSyncUserInfo(UserInfo userInfo) {
        // Uses the stored userInfo rather than the argument. The sync is skipped whenever wifi
        // info is configured.
        if (wifiInfo == null) {
            wspCommander.newSyncUserInfo(this.userInfo, scale.getSyncInfo());
        }
    }

    @Override
    public void onSwitchHeartRate() {

    }

    @Override
    public void onWriteWIFIData(byte[] data) {
        wspCommander.sendWIFIData(data);
    }

    @Override
    public void writeWifiScanOver() {
        // Ends the deferred path from onDeviceReady: the flag is cleared and any wifi info held
        // back during the scan is pushed now.
        wspCommander.writeWifiScanOver();
        wifiScanning = false;
        if (wifiInfo != null) {
            wspDecoder.sendWIFIInfo(wifiInfo);
        }
    }

    @Override
    public void onFetchWifiInfo(ScaleWifiInfo wifiInfo) {
        if (wspCallback != null) {
            wspCallback.sendWspWifiInfo(wifiInfo);
        }
    }

    @Override
    public void onWriteOTAData(UUID uuid, byte[] data) {
        bleManager.writeOtaData(uuid, data);
    }

    @Override
    public void readWeightData() {

    }

    @Override
    public void readBodyData() {

    }

    @Override
    public void writeWeightUnit(int weightType) {
        wspCommander.writeWeightUnit(weightType);
    }

    @Override
    public void visitUser() {

    }

    @Override
    public void tryOverwriteResistance(int impedance) {

    }

    @Override
    public void setWIFISuccess() {

    }

    @Override
    public void getWIFIConnectStatus(boolean isConnected) {
        if (wspCallback != null) {
            wspCallback.sendWifiConnectStatus(isConnected);
        }
    }

    @Override
    public void getUserRegisterResult(UserRegisterResult result) {
        if (wspCallback != null) {
            wspCallback.sendUserRegisterData(result);
        }
    }

    @Override
    public void getUserDeleteResult(UserDeleteResult result) {
        if (wspCallback != null) {
            wspCallback.sendUserDeleteData(result);
        }
    }

    @Override
    public void getUserVisitResult(UserVisitResult result) {
        if (wspCallback != null) {
            wspCallback.sendUserVisitData(result);
            // The sync counts as successful only when the visit result status equals 1.
            wspCallback.sendSyncUserInfoComplete(userInfo.getSn(), result.getUserId(), result.getStatus() == 1);
        }
    }

    @Override
    public void getStableWeightData(double currentStable, int state) {
        // Stable weights are forwarded only after the user is marked as measured. Earlier ones are
        // dropped.
        if (userInfo.isMeasured()) {
            if (wspCallback != null) {
                wspCallback.sendStableWeight(currentStable, state);
            }
        }
    }

    @Override
    public void getScaleLocationResult(boolean finding) {
        if (wspCallback != null) {
            wspCallback.sendWspBowLocation(finding);
        }
    }

    @Override
    public void getSNString(String SN) {
        if (wspCallback != null) {
            wspCallback.sendWspBowSn(SN);
        }
    }

    @Override
    public void getUserDefinedDeleteResult(DeleteUserResult users) {
        if (wspCallback != null) {
            wspCallback.sendUserDefinedDeleteData(users);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (otaDecoder != null) {
            otaDecoder.onCharacteristicWrite(gatt, characteristic);
        }
    }

    @Override
    public void onUpgradingOTA() {
        if (wspCallback != null) {
            wspCallback.sendOtaUpgrading();
        }
    }

    /**
     * Static accessors that the delayed Runnable in onDeviceReady uses to read the connector's
     * current fields when it runs.
     */
    public static WspWifiDecoder getWspDecoder(ScaleWspConnector connector) {
        return connector.wspDecoder;
    }

    public static WspCommandSender getWspCommander(ScaleWspConnector connector) {
        return connector.wspCommander;
    }

    public static boolean isWifiScanning(ScaleWspConnector connector) {
        return connector.wifiScanning;
    }

    public static ScaleWifiInfo getWifiInfo(ScaleWspConnector connector) {
        return connector.wifiInfo;
    }

}
