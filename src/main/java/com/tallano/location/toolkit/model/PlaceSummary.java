package com.tallano.location.toolkit.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.location5.JsonUtils;

/**
 * The place summary.
 * <p>
 * A summary of the place. Including the name, type, category and code.
 */
public class PlaceSummary implements MakeJSONObject, Serializable {

    /**
     * The name of the place.
     */
    public String name;

    /**
     * The unique ID of the place.
     */
    public String id;

    /**
     * The type of the place.
     */
    public String type;

    /**
     * The category of the place.
     */
    public Category category;

    /**
     * The code of the place.
     */
    public String code;

    /**
     * Constructs a new instance of PlaceSummary with the specified parameters.
     *
     * @param type The type of the place.
     * @param name The name of the place.
     */
    public PlaceSummary(String type, String name) {
        this.type = type;
        this.name = name;
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("type", type);
            json.putOpt("id", id);
            json.putOpt("name", name);
            json.putOpt("category", JsonUtils.toJsonObject(category));
            json.putOpt("code", code);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /**
     * A null json leaves every field null.
     */
    public PlaceSummary(JSONObject json) {
        if (json != null) {

            type = json.optString("type");

            // Falls back to "@type" when "type" is missing or empty.
            if (TextUtils.isEmpty(type)) {
                type = json.optString("@type");
            }

            category = new Category(json.optJSONObject("category"));
            // A category with id 0 counts as absent, so the first "categories" element is tried
            // instead. If that also has id 0, category becomes null.
            if (category.id == 0) {
                JSONArray categoriesArray = json.optJSONArray("categories");;
                if (categoriesArray != null && categoriesArray.length() > 0) {
                    category = new Category((JSONObject) categoriesArray.opt(0));
                }
            }

            if (category.id == 0) {
                category = null;
            }

            // optString gives "" for missing keys, so name, code and id are never null here.
            name = json.optString("name");

            code = json.optString("code");

            id = json.optString("id");
        }
    }
}
