package com.tallano.location.toolkit.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The coordinate of the location.
 * <p>
 * It has the longitude, latitude and altitude information of the location.
 */
public class Coordinate implements MakeJSONObject, Serializable {

    /**
     * A coordinate's longitude.
     */
    public double longitude;

    /**
     * A coordinate's latitude.
     */
    public double latitude;

    /**
     * A coordinate's altitude.
     */
    public double altitude;

    /**
     * Constructs an instance of the coordinate with longitude, latitude and altitude all 0.
     */
    public Coordinate() {
        longitude = 0;
        latitude = 0;
        altitude = 0;
    }

    /**
     * Constructs an instance of the coordinate, using the specified values for longitude and latitude. The
     * altitude default is 0.
     *
     * @param longitude The longitude of the location.
     * @param latitude  The latitude of the location.
     */
    public Coordinate(double longitude, double latitude) {
        // Altitude keeps the field default 0.
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("longitude", longitude);
            json.putOpt("latitude", latitude);
            json.putOpt("altitude", altitude);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public JSONArray toJsonArray() {
        JSONArray json = new JSONArray();
        try {
            // Longitude comes first, then latitude, as in GeoJSON positions. NaN or infinite
            // values make put throw, and the method then returns null.
            json.put(longitude);
            json.put(latitude);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    /**
     * A 0 on either axis counts as unset, so (0, 51.5) is not valid.
     */
    public boolean isValid() {
        return longitude != 0 && latitude != 0;
    }

    @Override
    public Coordinate clone() {
        Coordinate location = new Coordinate();
        location.longitude = this.longitude;
        location.latitude = this.latitude;
        location.altitude = this.altitude;
        return location;
    }
}
