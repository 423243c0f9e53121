package com.tallano.location.toolkit.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The location tag.
 * <p>
 * It has the tag id and name.
 */
public class LocationTag implements MakeJSONObject, ToJson, Serializable {

    /**
     * The tag id.
     */
    public String id;

    /**
     * The tag name.
     */
    public String name;

    public LocationTag(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips a null id or name, so that key is absent rather than null.
            json.putOpt("id", id);
            json.putOpt("name", name);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public String toJsonString() {
        // Never null, since makeJSONObject always returns an object.
        return makeJSONObject().toString();
    }
}
