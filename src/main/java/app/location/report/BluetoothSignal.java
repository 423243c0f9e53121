/*
 * Describes one Bluetooth device seen in a scan, gives it MAC-based identity for use in sets and
 * maps, and serializes it for location reports.
 */
package app.location.report;

import android.text.TextUtils;

import com.tallano.location.toolkit.model.MakeJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothSignal extends RadioSignal implements MakeJSONObject {
    /**
     * 蓝牙mac地址
     */
    public String macAddress = "";

    /**
     * 蓝牙名称
     */
    public String name = "";

    public String deviceClass = "";


    public long timeStamp;

    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            // Only MAC, name, strength and timestamp are written, so deviceClass stays out of the
            // JSON; putOpt drops any key whose value is null.
            obj.putOpt("macAddress", this.macAddress);
            obj.putOpt("name", this.name);
            obj.putOpt("signalStrength", this.signalStrength);
            obj.putOpt("timeStamp", this.timeStamp);
        } catch (JSONException ignore) {
        }
        return obj;
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the MAC address alone, so strength and time are ignored; an empty MAC on
        // this side makes the result false, even when an object is compared with itself.
        return o instanceof BluetoothSignal && !TextUtils.isEmpty(this.macAddress) && this.macAddress.equals(((BluetoothSignal) o).macAddress);
    }

    @Override
    public int hashCode() {
        return this.macAddress.hashCode();
    }
}
