/*
 * Captures one positioning moment from an Android Location, a Wi-Fi scan and a cell list, trims
 * the Wi-Fi list to a limit while still looking for the connected network, and serializes the
 * result. The no-argument constructor leaves the GNSS fix, address, position and every list null
 * and the id empty. The full constructor fills whatever its inputs provide and then assigns a
 * random UUID as the id.
 */
package app.location.report;

import android.location.Location;
import android.text.TextUtils;

import app.location5.CommonUtils;
import app.location5.JsonUtils;

import com.tallano.location.toolkit.model.Address;
import com.tallano.location.toolkit.model.LocationFix;
import com.tallano.location.toolkit.model.MakeJSONObject;
import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationSnapshot implements MakeJSONObject {

    public String id = "";

    public long timestamp = System.currentTimeMillis();

    //GNSS数据
    public GnssFix gnss;

    public Address address;

    //基站信息
    public List<CellScan> cellulars;

    //WIFI信息
    public List<WifiScan> wifis;

    //蓝牙信息
    public List<BluetoothSignal> bluetooths;

    //计算后位置
    public LocationFix position;

    public LocationSnapshot() {
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            // id is not written; connection gets whatever JsonUtils returns for null, and putOpt
            // drops the key if that is null.
            obj.putOpt("timestamp", this.timestamp);
            obj.putOpt("gnss", JsonUtils.toJsonObject(this.gnss));
            obj.putOpt("address", JsonUtils.toJsonObject(this.address));
            obj.putOpt("cellulars", JsonUtils.toJsonArray(this.cellulars));
            obj.putOpt("wifis", JsonUtils.toJsonArray(this.wifis));
            obj.putOpt("connection", JsonUtils.toJsonObject(null));
            obj.putOpt("bluetooths", JsonUtils.toJsonArray(this.bluetooths));
            obj.putOpt("position", JsonUtils.toJsonObject(this.position));
        } catch (JSONException ignore) {
        }
        return obj;
    }

    public LocationSnapshot(Location location, Vector<WifiNetwork> wifis, List<CellSignal> cellularNetworks, int scanLimit, String macBssId, boolean isPositioning) {
        // Without a Location no GNSS section is built; the fix's verticalAccuracy stays 0 because
        // it is not copied.
        if (location != null) {
            this.gnss = new GnssFix();
            this.gnss.mock = location.isFromMockProvider();
            this.gnss.accuracy = location.getAccuracy();
            this.gnss.heading = (int) location.getBearing();
            this.gnss.point.altitude = location.getAltitude();
            this.gnss.point.latitude = location.getLatitude();
            this.gnss.point.longitude = location.getLongitude();
            this.gnss.valid = true;
            this.gnss.timestamp = location.getTime();
            this.gnss.velocity = location.getSpeed();
        }

        if (wifis != null && wifis.size() > 0) {
            this.wifis = new ArrayList<>();
            // Sorts the caller's vector in place with the shared signal comparator before the
            // limit is applied, so the comparator's order decides which networks survive the cut.
            Collections.sort(wifis, CommonUtils.signalComparator);
            int cnt = 0;
            boolean hasMd5 = !TextUtils.isEmpty(macBssId);
            boolean trackConnectWifi = hasMd5;
            for (WifiNetwork w : wifis) {
                cnt++;
                WifiScan ws = new WifiScan();
                // Signal strength is stored as a magnitude, so -67 becomes 67.
                ws.signalStrength = Math.abs(w.getSignalStrength());
                ws.frequency = w.getFrequency();
                ws.timestamp = w.getTimestamp();
                ws.macAddress = w.getMACAddress();
                ws.ssid = w.getSSID();
                // macBssId is matched against each MAC by exact string equality; a match marks
                // that scan connected and ends the search past the limit.
                if (ws.macAddress != null && hasMd5 && ws.macAddress.equals(macBssId)) {
                    ws.connected = true;
                    trackConnectWifi = false;
                }
                // With scanLimit 3 and the connected network fifth, entries 1 to 3 are kept, 4 is
                // skipped while the search goes on, 5 is added as connected, and 6 breaks the
                // loop, giving 4 entries. Without macBssId, or once the connected network has been
                // found, the loop breaks at entry scanLimit plus one.
                if (cnt <= scanLimit) {
                    this.wifis.add(ws);
                } else if (hasMd5 && (trackConnectWifi || ws.connected)) {
                    // beyond the limit, keep scanning only for the connected wifi
                    if (ws.connected) {
                        this.wifis.add(ws);
                    }
                } else {
                    break;
                }
            }
        }
        if (cellularNetworks != null && cellularNetworks.size() > 0) {
            this.cellulars = new ArrayList<>();
            for (int i = 0; i < cellularNetworks.size(); i++) {
                CellScan cellularInfo = new CellScan();
                // The first cell in input order is marked connected; each copied cell gets the
                // current clock time rather than the input's timestamp, and its strength is stored
                // as a magnitude.
                if (i == 0) {
                    cellularInfo.connected = true;
                }
                cellularInfo.cellId = cellularNetworks.get(i).cellId;
                cellularInfo.locationAreaCode = cellularNetworks.get(i).locationAreaCode;
                cellularInfo.mobileCountryCode = cellularNetworks.get(i).mobileCountryCode;
                cellularInfo.mobileNetworkCode = cellularNetworks.get(i).mobileNetworkCode;
                cellularInfo.signalStrength = Math.abs(cellularNetworks.get(i).signalStrength);
                cellularInfo.radioType = cellularNetworks.get(i).radioType;
                cellularInfo.timestamp = System.currentTimeMillis();
                this.cellulars.add(cellularInfo);
            }

        }
        id = UUID.randomUUID().toString();
    }
}
