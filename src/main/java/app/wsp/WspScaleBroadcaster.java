/*
 * Turns scale events for one Bluetooth device into local broadcasts that receivers in the same
 * process can pick up. Each send method builds an Intent under a fixed action string and tags it
 * with the device MAC held by the parent broadcaster under a shared address key. It then adds its
 * payload extras and posts the Intent through LocalBroadcastManager. Measurement paths first run
 * the eight-electrode recalculation in applyCalcEightData, which changes the bean in place. The
 * bean then goes to the parent's sendStoreData as a stored record or is broadcast as a live
 * result.
 */
package app.wsp;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.model.BleScaleData;

import java.util.ArrayList;
import java.util.List;

import result.DeleteUserResult;
import result.UserDeleteResult;
import result.UserRegisterResult;
import result.UserVisitResult;

import log.tag.GeneralLog;

import scale.data.DeviceInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;
import scale.data.ScaleWifiInfo;

/**
 * WSP 扩展广播类，负责组装和发送所有与 WSP 及扩展功能相关的广播。
 */
public class WspScaleBroadcaster extends ble.broadcast2.ScaleBroadcaster {

    /**
     * Passes the MAC and context to the parent, whose bleMac and context fields every send method
     * below reads.
     */
    public WspScaleBroadcaster(String bleMac, Context context) {
        super(bleMac,context);
    }

    /**
     * With calcEight false, the list goes to sendStoreData untouched, even when it is null or
     * empty. With calcEight true, a null or empty list returns early and nothing is sent at all.
     */
    public void dispatchMeasuredList(List<ScaleMeasuredBean> list, boolean calcEight, DeviceInfo info) {
        if (calcEight) {
            if (list == null || list.isEmpty()) return;

            // newList holds the same bean objects in the same order, so the recalculation also
            // changes the caller's beans. Beans that fail the check below are still added, just
            // not recalculated.
            List<ScaleMeasuredBean> newList = new ArrayList<>();
            for (ScaleMeasuredBean bean : list) {
                UserInfo userInfo = bean.getUser();
                // 255 表示无效的用户序号
                if (userInfo.getUserIndex() != 255 && userInfo.getUserIndex() > 0
                        && 0 != bean.getScaleData().getWeight()) {
                    // The nonzero-weight check matters because applyCalcEightData divides by
                    // weight. For example, user index 3 with weight 62.5 is recalculated, while
                    // index 0 or 255, or weight 0, is passed through as is.
                    applyCalcEightData(bean);
                }
                newList.add(bean);
            }
            list = newList;
        }

        super.sendStoreData(list, info);
    }


    /**
     * Result objects are put as extras, so their types must be Serializable or Parcelable for
     * these putExtra calls to compile. Receivers read them back under the matching extra key.
     */
    public void sendUserDefinedDeleteData(DeleteUserResult result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendUserDeleteData(UserDeleteResult result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_DELETE_DATA", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendUserRegisterData(UserRegisterResult result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendUserVisitData(UserVisitResult result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendWifiConnectStatus(boolean status) {
        Intent intent = new Intent("com.dravanex.scale.constant.WIFI_CONNECT_STATUS");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WIFI_CONNECT_STATUS", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * OTA actions (start, upgrading, progress, completed, failed) use short unprefixed strings, so
     * receivers must register these exact strings. Progress is passed as a raw int with no range
     * check.
     */
    public void sendOtaProgress(int progress) {
        Intent intent = new Intent("action_ota_progress");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        intent.putExtra("extra_ota_progress", progress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendOnReadyReadWeightBodyData() {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_ON_READY_READ_WEIGHT_BODY_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * macAddr goes under its own extra, separate from the bleMac that this broadcaster always
     * adds, so the two values may name different devices.
     */
    public void sendEightResOverwriteComplete(String macAddr, boolean success) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE");
        intent.putExtra("com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_COMPLETE", macAddr);
        intent.putExtra("com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_RESULT", success);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendOtaStart() {
        Intent intent = new Intent("action_ota_start");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendOtaUpgrading() {
        Intent intent = new Intent("action_ota_upgrading");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The keys do not follow the parameter names: scalePrivateKey is stored under the user-id
     * extra and the int result under the user-index extra, while success goes under the result
     * extra.
     */
    public void sendSyncUserInfoComplete(String scalePrivateKey, int result, boolean success) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_ID", scalePrivateKey);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_INDEX", result);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", success);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Snapshots the data, lets calcEightData recalculate it, then copies the listed fields back
     * from the snapshot, so only the remaining fields keep recalculated values. Muscle, protein
     * and water become percentages of weight: muscle 24 with weight 60 gives 24 * 100.0 / 60 =
     * 40.0. Callers in this class reach it only with nonzero weight, since weight is the divisor.
     */
    public final void applyCalcEightData(ScaleMeasuredBean bean) {
        BleScaleData scaleData = bean.getScaleData();
        UserInfo user = bean.getUser();

        // The clone must come before calcEightData, which is called on this same object. Reading
        // old values afterwards would give the recalculated ones instead.
        BleScaleData oldData = (BleScaleData) scaleData.clone();
        scaleData.calcEightData(user, false);

        scaleData.setBmi(oldData.getBmi());
        scaleData.setBodyAge(oldData.getBodyAge());
        scaleData.setBodyfat(oldData.getBodyfat());
        scaleData.setBodyShape(oldData.getBodyShape());
        scaleData.setBone(oldData.getBone());
        scaleData.setHeartRate(oldData.getHeartRate());
        scaleData.setHeartIndex(oldData.getHeartIndex());
        scaleData.setMuscle(oldData.getMuscle() * 100.0 / oldData.getWeight());
        scaleData.setMuscleMass(oldData.getMuscleMass());
        scaleData.setProtein(oldData.getProtein() * 100.0 / oldData.getWeight());
        scaleData.setWater(oldData.getWater() * 100.0 / oldData.getWeight());
        scaleData.setVisfat(oldData.getVisfat());
        scaleData.setSubfat(oldData.getSubfat());

        // scaleData is the same object the bean already holds, so this call leaves the bean
        // pointing at the updated data.
        bean.setScaleData(scaleData);
    }

    public void sendWspResetResult(boolean isSuccess) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_RESET_RESULT", isSuccess);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public void sendWspBowSn(String sn) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_BOW_SN", sn);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendWspBowLocation(boolean location) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WSP_BOW_LOCATION", location);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Both capability flags travel under plain unprefixed keys rather than the prefixed constants
     * used by most other extras.
     */
    public void sendDeviceSupportFunction(boolean isSupportControlFatMeasurement, boolean isSupportIdentifyWeight) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        intent.putExtra("extra_is_support_control_fat_measurement", isSupportControlFatMeasurement);
        intent.putExtra("extra_is_support_identify_weight", isSupportIdentifyWeight);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendOtaCompleted() {
        Intent intent = new Intent("action_ota_completed");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendOtaFailed() {
        Intent intent = new Intent("action_ota_failed");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendWspWifiInfo(ScaleWifiInfo wifiInfo) {
        Intent intent = new Intent("broadcast_wsp_wifi_info");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        intent.putExtra("extra_wsp_wifi_info", wifiInfo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Zero-weight readings are dropped with only a log line and no broadcast. Eight-electrode
     * recalculation runs only when ifCalcEight is true and isBodyData is false. For example,
     * ifCalcEight true with isBodyData true sends the bean as received.
     */
    public void sendRealTimeData(ScaleMeasuredBean bean, boolean ifCalcEight, boolean isBodyData, DeviceInfo deviceInfo) {
        if (0 == bean.getScaleData().getWeight()) {
            GeneralLog.logVerbose("过滤掉为0的那些体重数据");
            return;
        }

        if (ifCalcEight && !isBodyData) {
            // 进行八电极的计算
            applyCalcEightData(bean);
        }

        // This log runs after any recalculation, so it shows the values that are actually
        // broadcast.
        GeneralLog.logVerbose("WSP最终的测量数据: " + bean);

        // 发送广播
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", bean);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", deviceInfo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendUpdateIdentifyWeightResult(boolean isSuccess) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT", isSuccess);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendSetUserScaleConfigResult(boolean isSuccess) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT", isSuccess);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The connection-state extra is fixed at 1 on every call. config is sent under the
     * lb-precision key and childWeight under the weight-left key, so receivers must read them by
     * those keys.
     */
    public void sendRealTimeWeight(double realWeight, boolean isPregnantWoman, boolean isHoldChild, int config, double childWeight) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", bleMac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", realWeight);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_PREGNANT_WOMAN", isPregnantWoman);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_HOLD_BABY", isHoldChild);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", config);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT_LEFT", childWeight);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


}
