package com.tallano.location.toolkit.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.location5.JsonUtils;

/**
 * A location fix.
 * <p>
 * It includes the timestamp, accuracy, coordinate, source and so on.
 */
public class LocationFix implements MakeJSONObject, Serializable {

    /**
     * The timestamp of this location.
     */
    public long timestamp = 0;

    /**
     * The source of this location.
     */
    public String source = "";

    /**
     * The geographic coordinates of this location.
     */
    public Coordinate point = null;

    /**
     * The confidence of this location.
     */
    public double confidence = 0;

    /**
     * The horizontal accuracy of this location.
     */
    public double accuracy = 0;

    /**
     * The vertical accuracy of this location.
     */
    public double verticalAccuracy = 0;

    /**
     * The velocity which the device is moving.
     */
    public double velocity = 0;

    /**
     * The accuracy of current velocity.
     */
    public double velocityAccuracy = 0;

    /**
     * The heading of the device, -1 by default.
     */
    public double heading = -1;

    /**
     * The accuracy of current heading.
     */
    public double headingAccuracy = 0;

    /**
     * The spatialReference of the location.
     */
    public String spatialReference;

    /**
     * Is this location contains gnss location fix.
     */
    public boolean hasGnss;

    public LocationFix() {
    }

    @Override
    public JSONObject makeJSONObject() {
        // Writes only source, timestamp and point. Parsing this output back leaves confidence and
        // the accuracies NaN, velocity 0 and heading -1.
        JSONObject json = new JSONObject();
        try {
            json.putOpt("source", source);
            json.putOpt("timestamp", timestamp);
            json.putOpt("point", JsonUtils.toJsonObject(point));
        } catch (JSONException ignored) {
        }
        return json;
    }

    /**
     * o must be non-null. Every field except point is read only when point has both longitude and
     * latitude; otherwise all fields keep their defaults.
     */
    public LocationFix(JSONObject o) {
        JSONObject json = (JSONObject) o.opt("point");
        if (json == null) {
            return;
        }

        Object longitude = json.opt("longitude");
        Object latitude = json.opt("latitude");
        Object altitude = json.opt("altitude");

        if (longitude == null || latitude == null) {
            return;
        }

        try {
            point = new Coordinate();
            try {
                // The string round trip accepts numbers and numeric strings. A bad longitude skips
                // latitude too, leaving both at 0 while parsing goes on.
                point.longitude = Double.valueOf(String.valueOf(longitude));
                point.latitude = Double.valueOf(String.valueOf(latitude));
            } catch (Exception ignored) {

            }
            if (altitude != null) {
                // A non-numeric altitude leaves altitude at 0 while parsing goes on.
                try {
                    point.altitude = Double.valueOf(String.valueOf(altitude));
                } catch (Exception ignored) {
                    point.altitude = 0;
                }
            } else {
                point.altitude = 0;
            }

            timestamp = o.optLong("timestamp");
            try {
                source = o.optString("source");
            } catch (Exception ignored) {
            }
            spatialReference = o.optString("spatialReference");

            // optDouble without a default gives NaN for a missing key, unlike velocity and
            // heading.
            confidence = o.optDouble("confidence");

            try {
                accuracy = o.optDouble("accuracy");
            } catch (Exception ignored) {
            }

            try {
                verticalAccuracy = o.optDouble("verticalAccuracy");
            } catch (Exception ignored) {
            }

            velocity = o.optDouble("velocity", 0.0);

            try {
                velocityAccuracy = o.optDouble("velocityAccuracy");
            } catch (Exception ignored) {
            }

            // A missing heading keeps -1.
            heading = o.optDouble("heading", -1.0);

            headingAccuracy = o.optDouble("headingAccuracy");

            hasGnss = o.optBoolean("hasGnss");
        } catch (Exception ignored) {
        }
    }
}
