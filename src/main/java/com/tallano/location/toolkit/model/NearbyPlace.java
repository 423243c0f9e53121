/*
 * Writes a nearby place as a JSON object, with its categories as an array through JsonUtils and
 * its distance nested under a line key.
 */
package com.tallano.location.toolkit.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.location5.JsonUtils;

/**
 * A place near the location, with its straight-line distance in metres.
 */
public class NearbyPlace implements MakeJSONObject, Serializable {

    public String name;

    public String type;

    public List<Category> categories;

    public double distance;

    @Override
    public JSONObject makeJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("name", name);
            json.putOpt("type", type);
            json.putOpt("categories", JsonUtils.toJsonArray(categories));
            // org.json refuses NaN, so a NaN distance is left out. An unset distance is 0.0 and is
            // written; a distance of 12.5 gives {"line": 12.5}.
            if (!Double.isNaN(distance)) {
                json.putOpt("distance", new JSONObject().put("line", distance));
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
