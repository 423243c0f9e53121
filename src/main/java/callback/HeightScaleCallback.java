/*
 * Turns height-scale events into intents and posts them through LocalBroadcastManager, so only
 * receivers registered with that manager in this process get them. Every method builds one intent
 * with a heightscale action and its extras, then hands it to send, which adds the scale's address.
 * deviceAddress and context come from ScaleBroadcaster. sendRealTimeWeight instead reuses the
 * parent's weight broadcast.
 */
package callback;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.heightscale.model.CompatConfigResult;
import app.heightscale.model.HeightDeviceInfo;
import app.heightscale.model.HeightModeStatus;
import app.heightscale.model.WifiConfig;
import ble.broadcast2.ScaleBroadcaster;
import scale.data.DeviceInfo;

/**
 * The height scale's results as local broadcasts for the SDK's receivers (the
 * com.dravanex.heightscale actions ScaleEventReceiver and DataEventReceiver listen to); the
 * measurement, store and connection broadcasts are the plain scale's.
 */
public class HeightScaleCallback extends ScaleBroadcaster {

    /**
     * Key of the address that every intent from send carries, which lets receivers tell several
     * scales apart.
     */
    public static final String EXTRA_ADDRESS = "com.dravanex.ble.EXTRA_DEVICE_ADDRESS";
    /**
     * Key of the DeviceInfo extra on the result actions that name a scale.
     */
    public static final String EXTRA_SCALE = "com.dravanex.scale.constant.EXTRA_SCALE";

    public HeightScaleCallback(String deviceAddress, Context context) {
        super(deviceAddress, context);
    }

    /**
     * All heightscale broadcasts pass through here; adding the address in one place keeps it on
     * each of them.
     */
    private void send(Intent intent) {
        intent.putExtra(EXTRA_ADDRESS, deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The barcode and the device go in one intent; the failure action below carries only the
     * device.
     */
    public void sendBarCode(String barCode, DeviceInfo device) {
        send(new Intent("com.dravanex.heightscale.ACTION_GET_BARCODE")
                .putExtra("com.dravanex.heightscale.EXTRA_GET_BARCODE", barCode).putExtra(EXTRA_SCALE, device));
    }

    public void sendBarCodeFail(DeviceInfo device) {
        send(new Intent("com.dravanex.heightscale.ACTION_BARCODE_FAIL").putExtra(EXTRA_SCALE, device));
    }

    public void sendBarCodeGunState(boolean on) {
        send(new Intent("com.dravanex.heightscale.ACTION_BARCODE_GUN_STATE")
                .putExtra("com.dravanex.heightscale.EXTRA_BARCODE_GUN_STATE", on));
    }

    /**
     * The clear and reset results carry only a success flag, plus the address that send adds.
     */
    public void sendClearWifiConfig(boolean success) {
        send(new Intent("com.dravanex.heightscale.ACTION_CLEAR_WIFI_CONFIG")
                .putExtra("com.dravanex.heightscale.EXTRA_CLEAR_WIFI_CONFIG", success));
    }

    public void sendCompatConfigResult(CompatConfigResult result, DeviceInfo device) {
        send(new Intent("com.dravanex.heightscale.ACTION_COMPAT_CONFIG_RESULT")
                .putExtra("com.dravanex.heightscale.EXTRA_COMPAT_CONFIG_RESULT", result).putExtra(EXTRA_SCALE, device));
    }

    public void sendHeightDeviceInfo(HeightDeviceInfo info) {
        send(new Intent("com.dravanex.heightscale.ACTION_GET_HEIGHT_DEVICE_INFO")
                .putExtra("com.dravanex.heightscale.EXTRA_HEIGHT_DEVICE_INFO", info));
    }

    /** A live height (cm) reading; reported as the state "measuring height" (8). */
    public void sendRealTimeHeight(double height, HeightModeStatus status, DeviceInfo device) {
        // Height, mode status and device travel together; the failure broadcast below carries the
        // status and device without a height.
        send(new Intent("com.dravanex.heightscale.ACTION_REAL_TIME_HEIGHT")
                .putExtra("com.dravanex.heightscale.EXTRA_REAL_TIME_HEIGHT", height)
                .putExtra("com.dravanex.heightscale.EXTRA_HEIGHT_MODE_STATUS", status).putExtra(EXTRA_SCALE, device));
    }

    public void sendRealTimeHeightFail(HeightModeStatus status, DeviceInfo device) {
        send(new Intent("com.dravanex.heightscale.ACTION_MEASURE_HEIGHT_FAIL")
                .putExtra("com.dravanex.heightscale.EXTRA_HEIGHT_MODE_STATUS", status).putExtra(EXTRA_SCALE, device));
    }

    /** A live weight (kg), as the plain scales send it. */
    public void sendRealTimeWeight(double weight, HeightModeStatus status, DeviceInfo device) {
        // status goes nowhere. The weight leaves as the parent's broadcast, with zero for its two
        // middle arguments, not as a heightscale action.
        sendRealTimeWeight(weight, 0d, 0, device);
    }

    public void sendResetFactory(boolean success) {
        send(new Intent("com.dravanex.heightscale.ACTION_RESET_FACTORY")
                .putExtra("com.dravanex.heightscale.EXTRA_RESET_FACTORY", success));
    }

    /**
     * The int result is passed through unchanged; this class gives it no meaning.
     */
    public void sendScanWifiFinish(int result) {
        send(new Intent("com.dravanex.heightscale.ACTION_SCAN_WIFI_FINISH")
                .putExtra("com.dravanex.heightscale.EXTRA_SCAN_WIFI_FINISH", result));
    }

    /** A network the scale found. */
    public void sendScanWifiInfo(WifiConfig config) {
        // Carries one WifiConfig per broadcast; the end of a scan has its own action above.
        send(new Intent("com.dravanex.heightscale.ACTION_FETCH_WIFI_INFO")
                .putExtra("com.dravanex.heightscale.EXTRA_FETCH_WIFI_INFO", config));
    }

    public void sendWifiSSID(String ssid, boolean success) {
        // The SSID and the success flag use two keys that differ only by the GET_ prefix, so
        // receivers must read each by its exact name.
        send(new Intent("com.dravanex.heightscale.ACTION_GET_WIFI_SSID")
                .putExtra("com.dravanex.heightscale.EXTRA_WIFI_SSID", ssid)
                .putExtra("com.dravanex.heightscale.EXTRA_GET_WIFI_SSID", success));
    }
}
