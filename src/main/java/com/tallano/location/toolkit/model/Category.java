/*
 * Turns a place category to and from a JSON object, using the keys id and name in both directions.
 */
package com.tallano.location.toolkit.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The category of a place: its id and name. A missing id reads as 0.
 */
public class Category implements MakeJSONObject, Serializable {

    public int id;

    public String name;

    public Category() {
    }

    /**
     * A null object leaves the defaults: id 0 and name null.
     */
    public Category(JSONObject json) {
        if (json != null) {
            id = json.optInt("id", 0);
            name = json.optString("name");
        }
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("id", id);
            // putOpt skips a null value, so a null name is left out of the output, while id is
            // always written.
            json.putOpt("name", name);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
