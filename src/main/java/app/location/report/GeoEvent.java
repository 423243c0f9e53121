/*
 * Represents a geofence event with name, type, time range and id; it is built either empty or from
 * a JSON object and can be written back to JSON.
 */
package app.location.report;

import com.tallano.location.toolkit.model.MakeJSONObject;
import com.tallano.location.toolkit.model.ToJson;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoEvent implements MakeJSONObject, ToJson {

    public String name = "";

    public String type;

    public long startTime = 0;
    public long endTime = 0;
    public long timestamp;

    public String id = "";


    public GeoEvent(JSONObject object) {
        // Missing keys fall back to the opt defaults: an empty string for the text fields and 0
        // for the times.
        this.name = object.optString("name");
        this.type = object.optString("type");
        this.startTime = object.optLong("startTime");
        this.endTime = object.optLong("endTime");
        this.timestamp = object.optLong("timestamp");
        this.id = object.optString("id");
    }

    public GeoEvent() {

    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject object = new JSONObject();
        try {
            // timestamp is read by the JSON constructor but not written here, so a round trip
            // loses it; a null type, as the no-argument constructor leaves it, is left out.
            object.putOpt("id", this.id);
            object.putOpt("name", this.name);
            object.putOpt("type", this.type);
            object.putOpt("startTime", this.startTime);
            object.putOpt("endTime", this.endTime);
        } catch (JSONException e) {
        }
        return object;
    }

    @Override
    public String toJsonString() {
        return makeJSONObject().toString();
    }
}
