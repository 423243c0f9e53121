/*
 * Lists every event that passes between a scale decoder, its session and the app, so one interface
 * serves all the callback types that extend it. All but four methods are empty defaults:
 * getBleManager returns null, isHoltek returns false, and the four-argument onGetRealTimeWeight
 * and the three-argument onGetStoreData forward to shorter overloads. In BleMeasureController many
 * of these are met by ScaleSession's public methods of the same signature, which write to the link
 * or broadcast to receivers; the rest are ignored unless a class overrides them.
 */
package com.dravanex.scale.decoder;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import app.heightscale.model.CompatConfigResult;
import app.heightscale.model.HeightDeviceInfo;
import app.heightscale.model.HeightModeStatus;
import app.heightscale.model.WifiConfig;
import com.dravanex.qnble.blemanage.profile.BleManager;
import feature.SupportFunctionInfo;
import heightdata.HeightCP30AResult;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import result.DeleteUserResult;
import result.UserDeleteResult;
import result.UserRegisterResult;
import result.UserVisitResult;
import scale.data.DeviceInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;
import scale.data.ScaleWifiInfo;
import scale.va.VaScaleConfigResult;
import scale.va.VaScaleUserInfo;
import scale.data.FeatureFlags;

/**
 * Every event a scale decoder or session can report, each with an empty default: the decoder
 * and session callback interfaces all extend this one, so a class may implement several of them
 * without two defaults of one name meeting.
 */
public interface ScaleEvents {

    /**
     * ScaleSession's method of this signature disconnects its link; this default does nothing.
     */
    default void callDisconnect() {
    }

    default BleManager getBleManager() {
        // Null unless overridden, so callers must allow for having no manager.
        return null;
    }

    default void getBleVersion(int arg0) {
    }

    default void getFoodScaleData(boolean arg0, boolean arg1, boolean arg2, double arg3, int arg4, boolean arg5, Object arg6, double arg7, boolean arg8, boolean arg9, boolean arg10, ArrayList<Integer> arg11, double arg12, int arg13, boolean arg14, boolean arg15, int arg16, int arg17) {
    }

    default void getHardwareVersion(int arg0) {
    }

    default void getIsSupportUpdateUserInfoWithoutVisit(boolean arg0) {
    }

    default void getRealTimeHeight(double arg0, HeightModeStatus arg1) {
    }

    default void getRealTimeHeightFail(HeightModeStatus arg0) {
    }

    default void getSNString(String sn) {
    }

    default void getScaleInfo(int arg0, int arg1) {
    }

    default void getScaleLocationResult(boolean isSuccess) {
    }

    /**
     * ScaleSession passes this on as a stable-weight broadcast with the unit unchanged.
     */
    default void getStableWeightData(double resistance, int unit) {
    }

    default void getSupportFunction(boolean arg0, boolean arg1, boolean arg2) {
    }

    default void getUserDefinedDeleteResult(DeleteUserResult userDeleteResult) {
    }

    default void getUserDeleteResult(UserDeleteResult userDeleteResult) {
    }

    default void getUserRegisterResult(UserRegisterResult userRegisterResult) {
    }

    default void getUserVisitResult(UserVisitResult userVisitResult) {
    }

    default void getWIFIConnectStatus(boolean isConnected) {
    }

    default void getWifiException(int type) {
    }

    /** The scale asks for its model to be written (mac, product key). */
    default void getWriteScaleModel(String mac, int productKey) {
    }

    default void isHeartRateScale(boolean arg0) {
    }

    /** True for scales with a Holtek chip (they take no model write). */
    default boolean isHoltek() {
        return false;
    }

    default void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    default void onChasingZeroResult(boolean arg0) {
    }

    default void onClearWifiConfig(boolean arg0) {
    }

    default void onDeleteUserResult(DeleteUserResult arg0) {
    }

    default void onDestroy() {
    }

    /**
     * ScaleSession's override builds a fresh decoder on every connect.
     */
    default void onDeviceConnected() {
    }

    default void onDeviceDisconnected() {
    }

    default void onDeviceReady() {
    }

    default void onEndAutomation(int arg0) {
    }

    default void onEndOTA() {
    }

    default void onError(String error, int errorCode) {
    }

    default void onFailOTA() {
    }

    default void onFetchIsStartPeel(boolean arg0) {
    }

    default void onFetchWifiInfo(ScaleWifiInfo wifiInfo) {
    }

    default void onGetBarCode(String arg0) {
    }

    default void onGetBarCodeFail() {
    }

    default void onGetBarCodeGunState(boolean arg0) {
    }

    /**
     * ScaleSession sends this level straight out as the battery broadcast, without its
     * ScaleBroadcaster.
     */
    default void onGetBatteryInfo(int arg0) {
    }

    /**
     * ScaleSession forwards only the first argument, to onGetBatteryInfo; the other three are
     * dropped.
     */
    default void onGetBatteryLevel(int decodeResult, boolean isSupportBattery, double battery, boolean isSupportFat) {
    }

    default void onGetCP30AData(HeightCP30AResult arg0) {
    }

    /**
     * Of the three onGetData overloads, ScaleSession broadcasts only this DeviceInfo one; the mac
     * and history forms stay empty.
     */
    default void onGetData(ScaleMeasuredBean scaleMeasuredBean, DeviceInfo deviceInfo) {
    }

    /** A finished measurement of the scale with this mac. */
    default void onGetData(ScaleMeasuredBean bean, String mac) {
    }

    default void onGetData(ScaleMeasuredBean bean, boolean isFromHistory) {
    }

    default void onGetDataNoCalc(ScaleMeasuredBean arg0) {
    }

    default void onGetHeightDeviceInfo(HeightDeviceInfo arg0) {
    }

    default void onGetIdentifyWeightResult(boolean arg0) {
    }

    default void onGetMeasureFatControlResult(boolean result) {
    }

    /**
     * ScaleSession broadcasts this with the session's own device when info is null.
     */
    default void onGetOriginData(ScaleMeasuredBean scaleMeasuredBean, DeviceInfo deviceInfo) {
    }

    default void onGetRealTimeWeight(double arg0, HeightModeStatus arg1) {
    }

    default void onGetRealTimeWeight(double realTimeWeight, boolean stable, boolean disableStabilizedDisplay, int userID, double err) {
    }

    /**
     * The overload that the four-argument form falls back to; ScaleSession broadcasts it with
     * precision 0.
     */
    default void onGetRealTimeWeight(double weight, double kg) {
    }

    default void onGetRealTimeWeight(double arg0, double arg1, int arg2) {
    }

    /** A live weight (kg) with its state, the scale's mac and the unit precision. */
    default void onGetRealTimeWeight(double weight, int state, String mac, int precision) {
        // Only the weight survives: state, mac and precision are dropped and 0 is sent as the
        // second value, so in BleMeasureController a call with (62.4, 1, mac, 2) broadcasts 62.4
        // and 0 at precision 0.
        onGetRealTimeWeight(weight, 0d);
    }

    default void onGetResetFactory(boolean arg0) {
    }

    default void onGetResetResult(boolean result) {
    }

    /**
     * ScaleSession broadcasts this serial; it has no method for getSNString.
     */
    default void onGetSn(String arg0) {
    }

    /**
     * ScaleSession casts this list to List and sends it through the List overload.
     */
    default void onGetStoreData(ArrayList<ScaleMeasuredBean> arg0) {
    }

    /**
     * The overload that the three-argument form reaches; ScaleSession broadcasts the list with its
     * device.
     */
    default void onGetStoreData(List<ScaleMeasuredBean> list) {
    }

    /** The scale's stored records; complete is false when packets were missing. */
    default void onGetStoreData(java.util.List<ScaleMeasuredBean> list, String mac, boolean complete) {
        // The static type List selects the List overload rather than the ArrayList one, so mac and
        // the complete flag are lost unless this method is overridden.
        onGetStoreData(list);
    }

    default void onGetSupportUnitList(byte[] bytes) {
    }

    /** A visitor measurement, or a measurement the app must assign to a user. */
    default void onGetVATNData(ScaleMeasuredBean bean, String mac) {
    }

    default void onGetVaScaleUserInfoList(ArrayList<Integer> arg0, ArrayList<VaScaleUserInfo> arg1) {
    }

    default void onGetWifiSSIDFail() {
    }

    default void onGetWifiSSIDSuccess(String arg0) {
    }

    default void onKalmanResWrite(boolean arg0) {
    }

    /**
     * ScaleSession sends the state out as its connection-state broadcast.
     */
    default void onMeasureStateChange(int state) {
    }

    default void onMtuChanged(int newMtu) {
    }

    default void onNeedSetFatAndBmiLevel(UUID arg0, ScaleMeasuredBean arg1) {
    }

    /** The scale changed the user's slot; the user info must be sent again. */
    default void onNeedSyncUserInfo(scale.data.UserInfo user) {
    }

    default void onProgressOTA(int progress) {
    }

    default void onReadWspDeviceInfo(FeatureFlags deviceInfo) {
    }

    default void onReadyReadWeightAndBodyData() {
    }

    default void onReceiveData(BluetoothGattCharacteristic characteristic, int resultCode) {
    }

    /** The scale finished its Wi-Fi scan with this result code. */
    default void onScanWifiFinish(int ret) {
    }

    default void onScanWifiInfo(WifiConfig arg0) {
    }

    default void onSendRecentDataComplete(boolean arg0) {
    }

    default void onSetBleTransfer() {
    }

    default void onSetCompatConfigResult(CompatConfigResult arg0) {
    }

    default void onSetGravityPrecisionResult(boolean arg0) {
    }

    default void onSetScaleConfigResult(boolean arg0) {
    }

    default void onSetScaleMeasureFatResult(boolean arg0) {
    }

    default void onSetScaleOvertimeResult(boolean arg0) {
    }

    default void onSetVaScaleConfigResult(VaScaleConfigResult arg0) {
    }

    default void onStartBleOTA(boolean result) {
    }

    default void onStartInteracting() {
    }

    default void onStartOTA() {
    }

    default void onSupportBleOTA(boolean isSupport) {
    }

    default void onSupportFunction(SupportFunctionInfo arg0) {
    }

    default void onSwitchHeartRate() {
    }

    default void onSwitchMicroMeasureModeResult(boolean arg0) {
    }

    default void onUpdateUserInfoWithoutVisit(int arg0, boolean arg1) {
    }

    default void onUpgradingOTA() {
    }

    default void onUserRegisterResult(UserRegisterResult arg0) {
    }

    default void onUserVisitResult(UserVisitResult arg0) {
    }

    /**
     * In ScaleSession the four write overloads share one write path: an Object that is not a UUID
     * becomes null, which sends to the fallback characteristic.
     */
    default void onWriteBleData(Object arg0, byte[] arg1) {
    }

    default void onWriteModelData(Object arg0, byte[] arg1) {
    }

    default void onWriteOTAData(UUID uuid, byte[] data) {
    }

    default void onWriteScaleData(Object arg0, byte[] arg1) {
    }

    default void onWriteScaleData(UUID arg0, byte[] arg1) {
    }

    default void onWriteWIFIData(byte[] data) {
    }

    /**
     * ScaleSession reads the standard battery level characteristic whatever UUID is passed.
     */
    default void readBattery(UUID arg0) {
    }

    default void readBodyData() {
    }

    /**
     * ScaleSession reads the standard serial number characteristic.
     */
    default void readSn() {
    }

    default void readWeightData() {
    }

    default void sendWspAdjustVisitorData(ScaleMeasuredBean bean) {
    }

    default void setMeasureFatMode(Object arg0) {
    }

    default void setWIFISuccess() {
    }

    /**
     * ScaleSession records the device and user, then connects by mac; a null device, user or mac
     * makes it release instead.
     */
    default void startConnect(Context context, DeviceInfo deviceInfo, UserInfo userInfo) {
    }

    /**
     * BleMeasureController releases its session here, which destroys the decoder.
     */
    default void stopConnect() {
    }

    default void syncUserInfoComplete(boolean syncUserSuccess) {
    }

    default void tryOverwriteResistance(int arg0) {
    }

    default void visitUser() {
    }

    default void writBleData(byte[] arg0) {
    }

    default void writeScaleModelFail() {
    }

    default void writeScaleModelSuccess() {
    }

    default void writeWeightUnit(int ble) {
    }

    default void writeWifiReply(byte wspBytes) {
    }

    default void writeWifiScanOver() {
    }
}
