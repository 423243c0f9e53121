/*
 * Turns scale events into local broadcasts. Each method builds an Intent with its own action
 * string, adds the payload as extras and sends it through LocalBroadcastManager, so only receivers
 * in this app process get it. Every method reads the inherited deviceMac and context set by the
 * constructor. Most methods also add the device address extra. Receivers must match the exact
 * action and extra key strings used here, because several keys are plain lowercase names rather
 * than prefixed constants.
 */
package scale;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import result.DeleteUserResult;
import result.UserRegisterResult;
import result.UserVisitResult;

import logging.ScaleLogger;

import com.dravanex.scale.model.BleScaleData;

import java.util.ArrayList;
import java.util.List;

import scale.data.DeviceInfo;
import scale.data.ScaleMeasuredBean;

import scale.va.VaScaleConfigResult;
import scale.va.VaScaleUserInfo;

import scale.ota.UpgradeEventLogger;

/**
 * The constructor only forwards the address and context to the base class, which holds them as
 * deviceMac and context for all the send methods.
 */
public class ScaleBroadcaster extends broadcast.BaseScaleBroadcaster {
	public ScaleBroadcaster(String deviceMac, Context mContext) {
		super(deviceMac, mContext);
	}

	@Override
	public void sendRealTimeData(ScaleMeasuredBean data, boolean isModeOld, DeviceInfo deviceInfo) {
		// This action is also used by sendFilteredRealTimeData, so a receiver cannot tell from the
		// action alone whether the bean was filtered.
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", data);
		// isModeOld is stored under the 18888-screen key, so receivers read it by that key name.
		intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", isModeOld);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", deviceInfo);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void sendVaReadUserInfoResult(ArrayList<Integer> indexesList, ArrayList<VaScaleUserInfo> userInfoList){
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_READ_SCALE_USERINFO_RESULT");
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		// The index list and the user info list go under two separate keys, and a receiver has to
		// read both extras to rebuild the result.
		intent.putIntegerArrayListExtra("com.dravanex.scale.constant.EXTRA_VA_READ_SCALE_REGISTER_INDEXES_RESULT", indexesList);
		intent.putParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_VA_READ_SCALE_USERINFO_LIST_RESULT", userInfoList);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void sendEightResOverwriteComplete(String userId, boolean result){
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE");
		// The user id uses a key without the EXTRA_ prefix, unlike the other result extras.
		intent.putExtra("com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_COMPLETE", userId);
		intent.putExtra("com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_RESULT", result);
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void sendRecentDataComplete(boolean result, DeviceInfo deviceInfo){
		// This broadcast carries no device address extra, so the scale can only be identified
		// through the DeviceInfo extra; the gravity precision and chasing zero broadcasts work the
		// same way.
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SEND_RECENTDATA_COMPLETE");
		intent.putExtra("com.dravanex.scale.constant.EXTRA_SEND_RECENTDATA_RESULT", result);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", deviceInfo);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void sendGravityPrecisionResult(boolean result, DeviceInfo devireInfo){
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SET_GRAVITY_PRECISION_RESULT");
		// The key is a plain lowercase string, so receivers must use this exact literal.
		intent.putExtra("extra_set_gravity_precision_result", result);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", devireInfo);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void sendUserScaleConfigResult(boolean result){
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT");
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT", result);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void sendVaScaleConfigResult(VaScaleConfigResult result) {
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SET_VA_SCALE_CONFIG_RESULT");
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_SET_VA_SCALE_CONFIG_RESULT", result);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void sendVaUpdateUserInfoWithoutVisitResult(int result, boolean success){
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_UPDATE_USERINFO_WITHOUT_VISIT");
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		// The int parameter named result goes under the INDEX key, and the boolean success goes
		// under the RESULT key.
		intent.putExtra("com.dravanex.scale.constant.EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_INDEX", result);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_RESULT", success);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

    public void sendVaUserRegisterData(UserRegisterResult result) {
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA");
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA", result);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendVaUserVisitData(UserVisitResult userVisitResult) {
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA");
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA", userVisitResult);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

	public void sendSyncUserInfoComplete(String userId, int type, boolean result){
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_ID", userId);
		// The type argument is stored under the user INDEX key.
		intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_INDEX", type);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", result);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void sendBleVersion(int bleVersion) {
		// The upgrade log entry is written before the broadcast is sent, so it records each call
		// whether or not anything receives the broadcast.
		UpgradeEventLogger.logUpgradeEvent("发送bleVersion " + bleVersion);
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_BLEVERSION");
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION", bleVersion);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void sendHardwareVersion(int hardwareVersion) {
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_SCALE_HARDWARE_VERSION");
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE_HARDWARE_VERSION", hardwareVersion);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void sendSupportUpdateUserInfoWithoutVisit(boolean supportModify){
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_UPDATE_USERINFO_WITHOUT_VISIT");
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		intent.putExtra("extra_is_support_update_userinfo_without_visit", supportModify);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void sendVaScaleInfo(int scaleVersion, int bleVersion) {

		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_INFO");
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_SCALE_VERSION", scaleVersion);
		// This uses the same BLE version key as sendBleVersion, so a receiver can read the version
		// the same way from either action.
		intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION", bleVersion);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Each of the three capability flags goes under its own plain lowercase key next to the device
	 * address.
	 */
	public void sendDeviceSupportFunction(boolean isSupportControlFatMeasurement, boolean isSupportIdentifyWeight, boolean isStorageDataHasUserInfo) {
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION");
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		intent.putExtra("extra_is_support_control_fat_measurement", isSupportControlFatMeasurement);
		intent.putExtra("extra_is_support_identify_weight", isSupportIdentifyWeight);
		intent.putExtra("extra_is_storage_data_has_userinfo", isStorageDataHasUserInfo);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void sendChasingZeroResult(boolean result, DeviceInfo deviceInfo){
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_CHASING_ZERO_RESULT");
		intent.putExtra("extra_chasing_zero_result", result);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", deviceInfo);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void sendVaUserDeleteData(DeleteUserResult result){
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA");
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA", result);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	@Override
	public void sendBatteryEvent(int batteryLevel, boolean need2SleepAtOnce, double voltage, boolean isChargeMode) {
		// need2SleepAtOnce is sent under the low-level key, and isChargeMode is sent under the
		// replace-battery key, so the receiver sees these names and not the parameter names.
		Intent intent = new Intent("com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW");
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		intent.putExtra("extra_battery_level_new", batteryLevel);
		intent.putExtra("extra_battery_is_low_level_new", need2SleepAtOnce);
		intent.putExtra("extra_voltage", voltage);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_REPLACE_BATTERY",isChargeMode);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Drops readings whose weight is exactly 0 and never broadcasts them. For any other reading,
	 * it builds a fresh bean from generateDefault and decides where its body fat comes from. The
	 * cast requires the bean's scale data to be a BleScaleData.
	 */
	@Override
	public void sendFilteredRealTimeData(ScaleMeasuredBean data, boolean is18888Screen, DeviceInfo deviceInfo) {
		// 如果体重为0 的话 就不用再发送了
		if (data.getScaleData().getWeight() == 0) {
			ScaleLogger.debug("过滤掉为0的那些体重数据");
			return;
		}

		// 在这里，处理到当前bodyFat为0
		BleScaleData scaleData = (BleScaleData) data.getScaleData().clone();
		ScaleMeasuredBean measuredBean = data.generateDefault();
		// If generateDefault returns null, the method returns without sending anything and without
		// logging.
		if (measuredBean == null) return;
		// The bean's own body fat is kept only when the raw body fat is 0 and resistance50 is
		// positive. For example, bodyfat 0 with resistance50 500 keeps the generated value.
		// Bodyfat 22.5 overwrites it with 22.5, and bodyfat 0 with resistance50 0 overwrites it
		// with 0.
		if (scaleData.getBodyfat() == 0 && scaleData.getResistance50() > 0){
			ScaleLogger.debug("直接使用计算得出的数据");
		} else {
			measuredBean.getScaleData().setBodyfat(scaleData.getBodyfat()); // 直接设置bodyfat
		}

		// The filtered bean is sent under the same action and extra keys as sendRealTimeData, so
		// existing real-time receivers handle it without changes.
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", measuredBean);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", is18888Screen);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", deviceInfo);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * 回调识别体重指令
	 */
	@Override
	public void sendUpdateIdentifyWeightResult(boolean result) {
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT");
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT", result);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void sendRealTimeWeight(double weight, double weightLeft, boolean is18888Screen, DeviceInfo deviceInfo, int precision) {
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
		// The connection state is always 1 for this broadcast, whatever the real link state is.
		intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT_LEFT", weightLeft);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", is18888Screen);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", deviceInfo);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", precision);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void sendStoreData(List<ScaleMeasuredBean> storeDatas, boolean is18888Screen, boolean isCalledNormally, DeviceInfo deviceInfo) {
		Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
		intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", is18888Screen);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_STORAGE_IS_CALLED_NORMALLY", isCalledNormally);
		intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", deviceInfo);
		// The cast requires the caller to pass an ArrayList, or it throws ClassCastException; any
		// other List type fails here before anything is sent.
		intent.putParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS", (ArrayList<? extends Parcelable>) storeDatas);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
