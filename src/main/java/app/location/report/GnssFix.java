/*
 * Holds one satellite position fix with its coordinate, accuracy, speed, heading, mock flag and
 * time. It can be copied with clone and written to JSON, where the point is converted through
 * JsonUtils.
 */
package app.location.report;

import app.location5.JsonUtils;

import com.tallano.location.toolkit.model.Coordinate;
import com.tallano.location.toolkit.model.MakeJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class GnssFix implements MakeJSONObject, Cloneable {

    public boolean valid = true;

    public Coordinate point = new Coordinate();

    public float accuracy = 0;

    public float velocity = 0;

    /**
     * -1 is the value until a heading is set; LocationSnapshot fills it with the bearing cast to
     * int, so 359.7 degrees becomes 359.
     */
    public int heading = -1;

    public boolean mock = false;

    public long timestamp;

    public float verticalAccuracy = 0f;

    @Override
    public GnssFix clone() {
        // Builds the copy by hand instead of calling super.clone; every field except point is a
        // primitive, so plain assignment copies it, while point goes through its own clone.
        GnssFix other = new GnssFix();
        other.valid = this.valid;
        other.point = this.point.clone();
        other.accuracy = this.accuracy;
        other.velocity = this.velocity;
        other.heading = this.heading;
        other.mock = this.mock;
        other.timestamp = this.timestamp;
        other.verticalAccuracy = this.verticalAccuracy;
        return other;
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("timestamp", this.timestamp);
            obj.putOpt("valid", this.valid);
            obj.putOpt("point", JsonUtils.toJsonObject(this.point));
            obj.putOpt("mock", this.mock);
            obj.putOpt("velocity", this.velocity);
            obj.putOpt("accuracy", this.accuracy);
            obj.putOpt("heading", this.heading);
            obj.putOpt("verticalAccuracy", this.verticalAccuracy);
        } catch (JSONException ignore) {
        }
        return obj;
    }
}
