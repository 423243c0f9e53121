/*
 * Bundles a report id, app info, device info, one location snapshot, geofence events and sensor
 * samples, and serializes them into one JSON object through JsonUtils.
 */
package app.location.report;

import app.location5.JsonUtils;

import com.tallano.location.toolkit.model.MakeJSONObject;
import com.tallano.location.toolkit.model.ToJson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationReport implements MakeJSONObject, ToJson {

    public String id;

    public long timestamp = 0;

    public AppInfo product;

    public DeviceInfo asset;

    public LocationSnapshot location;


    public List<GeoEvent> events;

    public List<SensorData> sensorDatas;

    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("asset", JsonUtils.toJsonObject(this.asset));
            obj.putOpt("id",this.id);
            // The timestamp key takes the clock time at the moment of serialization, so each call
            // can give a different value and the timestamp field is not read.
            obj.putOpt("timestamp", System.currentTimeMillis());
            // App info is written under product and device info under asset.
            obj.putOpt("product", JsonUtils.toJsonObject(this.product));
            obj.putOpt("location", JsonUtils.toJsonObject(this.location));
            obj.putOpt("events", JsonUtils.toJsonArray(this.events));
            obj.putOpt("sensorDatas", JsonUtils.toJsonArray(this.sensorDatas));
        } catch (JSONException ignore) {
        }
        return obj;
    }

    @Override
    public String toJsonString() {
        return makeJSONObject().toString();
    }
}
