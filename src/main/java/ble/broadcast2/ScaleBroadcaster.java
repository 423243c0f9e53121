/*
 * Turns scale events into intents and sends them through LocalBroadcastManager, so only receivers
 * registered in the same process for a matching action see them. Each instance is bound to one
 * device address. Every method except sendEndAutomation adds that address as the device-address
 * extra. The measurement senders first drop readings whose weight is exactly zero.
 * sendRealTimeData, and sendMeasuredData for most scale types, replace the bean with the one
 * generateDefault returns, while the raw and origin senders forward it untouched. Apart from the
 * address and context the class keeps no state, so its methods can be called in any order.
 */
package ble.broadcast2;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

import scale.data.DeviceInfo;
import scale.data.ScaleMeasuredBean;

public class ScaleBroadcaster {

    /**
     * Read each time an intent is built, so a change made through setDeviceAddress affects only
     * intents built afterwards.
     */
    public String deviceAddress;
    /** The same address (the name the Wi-Fi scale broadcaster uses). */
    public String bleMac;
    /**
     * Only passed to LocalBroadcastManager.getInstance, which works from the application context
     * rather than this one.
     */
    public Context context;
    public ScaleBroadcaster(String deviceAddress, Context context) {
        this.deviceAddress = deviceAddress;
        this.bleMac = deviceAddress;
        this.context = context;
    }

    /**
     * Updates both address fields together so they never disagree.
     */
    public void setDeviceAddress(String newIdentifier){
        this.deviceAddress = newIdentifier;
        this.bleMac = newIdentifier;
    }

    /**
     * The only broadcast without the device-address extra, so receivers get no address with it.
     */
    public void sendEndAutomation(int argument) {

        Intent intent = new Intent("com.dravanex.scale.constant.broadcast_action_end_automation");
        intent.putExtra("com.dravanex.scale.constant.extra_end_automation", argument);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendError(String message, int errorCode) {

        Intent intent = new Intent("com.dravanex.ble.BROADCAST_ERROR");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE", message);
        intent.putExtra("com.dravanex.ble.EXTRA_ERROR_CODE", errorCode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * Example: a bean with weight 0 is logged and dropped. A bean with weight 60 is regenerated,
     * stamped with liveNumber as its protocol type and sent with advertise as the scale extra.
     */
    public void sendRealTimeData(ScaleMeasuredBean scaleMeasuredBean, int liveNumber, DeviceInfo advertise) {

        // The incoming bean and its scale data must be non-null, since both are dereferenced
        // before any check. Only a weight of exactly zero is filtered.
        if (scaleMeasuredBean.getScaleData().getWeight() == 0) {
            Logger2.debug("过滤掉为0的那些体重数据");
            return;
        }

        // The parameter is rebound to the generated bean, so every later step acts on that result,
        // and a null result stops the send.
        scaleMeasuredBean = scaleMeasuredBean.generateDefault();
        if (scaleMeasuredBean == null) {
            Logger2.error("生成的Bean为空");
            return;
        }
        Logger2.debug("生成的Bean为 " + scaleMeasuredBean);

        // Applied to the generated bean, which is the one put in the intent.
        scaleMeasuredBean.setProtocolType(liveNumber);

        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", scaleMeasuredBean);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", advertise);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * Same action and extras as sendRealTimeData, but no protocol type is set and advertise, which
     * must be non-null, decides how much of the scale's bean survives.
     */
    public void sendMeasuredData(ScaleMeasuredBean scaleMeasuredBean, DeviceInfo advertise) {

        if (scaleMeasuredBean.getScaleData().getWeight() == 0) {
            Logger2.debug("过滤掉为0的那些体重数据");
            return;
        }

        // Read before the bean may be replaced, so the scale's own BMI and bar code can be put
        // back on the generated bean.
        double bmi = scaleMeasuredBean.getScaleData().getBmi();
        String barCode = scaleMeasuredBean.barCode;

        // Type 139 keeps the bean as reported by the scale
        if (advertise.getScaleType() == 139) {
            Logger2.debug("身高秤 秤端bmi为 " + bmi);
        } else {

            // Example: type 138 reporting BMI 22.5 gets a generated bean whose BMI is then set
            // back to 22.5. Any type other than 138, 139 and 144 keeps the BMI generateDefault
            // produced.
            scaleMeasuredBean = scaleMeasuredBean.generateDefault();
            if (scaleMeasuredBean == null) {
                Logger2.error("生成的Bean为空");
                return;
            }

            // Types 138 and 144 keep the BMI reported by the scale
            if (advertise.getScaleType() == 138 || advertise.getScaleType() == 144) {
                Logger2.debug("身高秤 秤端bmi为 " + bmi);
                scaleMeasuredBean.getScaleData().setBmi(bmi);
            }

            Logger2.debug("生成的Bean为 " + scaleMeasuredBean);
        }

        // A null or empty bar code leaves the bean's own value. For type 139 this writes the value
        // back onto the same, unreplaced bean.
        if (!TextUtils.isEmpty(barCode)) {
            scaleMeasuredBean.barCode = barCode;
        }

        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", advertise);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", scaleMeasuredBean);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Forwards the bean exactly as given under the same real-time action, so receivers cannot tell
     * it from a regenerated one by action alone.
     */
    public void sendRealTimeDataRaw(ScaleMeasuredBean scaleMeasuredBean, DeviceInfo advertise) {

        if (scaleMeasuredBean.getScaleData().getWeight() == 0) {
            Logger2.debug("过滤掉为0的那些体重数据");
            return;
        }

        Intent intent2 = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent2.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent2.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", scaleMeasuredBean);
        intent2.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", advertise);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
    }

    public void sendOriginRealTimeData(ScaleMeasuredBean scaleMeasuredBean, DeviceInfo advertise) {

        if (scaleMeasuredBean.getScaleData().getWeight() == 0) {
            Logger2.debug("过滤掉为0的那些体重数据");
            return;
        }

        // Uses its own action and its own extra key for the bean, so receivers of the real-time
        // action never get these.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_ORIGIN_REAL_TIME_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", advertise);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ORIGIN_MEASURED_DATA", scaleMeasuredBean);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * Sends no bean and applies no zero filter. The connection-state extra is always 1 here, and
     * displayUnit goes under the precision key.
     */
    public void sendRealTimeWeight(double weightTotal, double leftWeight, int displayUnit, DeviceInfo advertise) {

        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);

        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weightTotal); // 总重量
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT_LEFT", leftWeight); // 左脚重量
        intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", displayUnit); // 小数点显示
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", advertise);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    public void sendSn(String sn) {

        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_SN");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_GET_SN", sn);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * displayWeight is a boxed Double, so putExtra's Serializable overload is chosen and a null is
     * stored as is instead of failing on unboxing.
     */
    public void sendStableWeight(Double displayWeight, int displayUnit) {

        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);

        intent.putExtra("com.dravanex.scale.constant.STABLE_WEIGHT", displayWeight);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", displayUnit);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * A null or empty list sends nothing. Otherwise the list must be an ArrayList, because it is
     * cast to one and any other List type throws ClassCastException.
     */
    public void sendStoreData(List<ScaleMeasuredBean> storeDatas, DeviceInfo advertise) {

        if (storeDatas == null || storeDatas.isEmpty()) {
            return;
        }

        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", advertise);
        intent.putParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS", (ArrayList<? extends Parcelable>) storeDatas);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * Tagged with the address like the other sends, so receivers handling several scales can tell
     * which one changed state.
     */
    public void sendConnectionState(int state) {

        Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", state);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    public void sendSetNormalScaleMeasureFatResult(boolean result) {

        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SET_NORMAL_SCALE_MEASURE_FAT_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SET_NORMAL_SCALE_MEASURE_FAT_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * The byte array is handed to the intent as given.
     */
    public void sendScaleSupportUnitList(byte[] unitList) {

        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_SCALE_SUPPORT_UNIT_LIST");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE_SUPPORT_UNIT_LIST", unitList);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }
}
