package com.tallano.location.toolkit.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.location5.JsonUtils;

/**
 * The location information.
 */
public class LocationInfo implements MakeJSONObject, Serializable {

    /**
     * The timestamp of this location.
     */
    public long timestamp = 0;

    /**
     * The geographic position for this location.
     */
    public LocationFix position;

    /**
     * The address information for the location.
     */
    public Address address;

    /**
     * The main place at the location.
     */
    public Place main;

    /**
     * The sub place at the location.
     */
    public Place sub;

    /**
     * The place for this location.
     */
    public Place place;

    /**
     * The nearby places at the current location.
     */
    public List<NearbyPlace> nearbyPlaces;

    @Override
    public JSONObject makeJSONObject() {
        // Each part goes under its own key, and putOpt leaves out null values. main and sub sit
        // beside place; PlaceDetail fills either main and sub or place, depending on service mode.
        JSONObject json = new JSONObject();
        try {
            json.putOpt("address", JsonUtils.toJsonObject(address));

            json.putOpt("position", JsonUtils.toJsonObject(position));

            json.putOpt("main", JsonUtils.toJsonObject(main));

            json.putOpt("sub", JsonUtils.toJsonObject(sub));

            json.putOpt("place", JsonUtils.toJsonObject(place));

            json.putOpt("nearbyPlaces", JsonUtils.toJsonArray(nearbyPlaces));

            // Always written, 0 when unset.
            json.putOpt("timestamp", timestamp);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
