package com.tallano.location.toolkit.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.location5.JsonUtils;

/**
 * A geo-fence as the location service keeps it: a circle (one point geometry and pointRadius in
 * metres) or a polygon (one line-string geometry of its corners).
 */
public class GeoFence implements MakeJSONObject, Serializable {

    public String id;
    public String name;
    public String tenant;
    public String application;
    public String validTime;
    public int pointRadius;
    public List<Geometry> geometries;

    @Override
    public JSONObject makeJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("id", id);
            json.putOpt("name", name);
            json.putOpt("tenant", tenant);
            json.putOpt("application", application);
            json.putOpt("validTime", validTime);
            if (pointRadius > 0) {
                json.putOpt("pointRadius", pointRadius);
            }
            json.putOpt("geometries", JsonUtils.toJsonArray(geometries));
        } catch (JSONException ignored) {
        }
        return json;
    }
}
