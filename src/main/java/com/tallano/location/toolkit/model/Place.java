package com.tallano.location.toolkit.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.location5.JsonUtils;

/**
 * A place or landmark around the location.
 * <p>
 * It contains the place information of id, type, name, category and code.
 */
public class Place implements MakeJSONObject, ToJson, Serializable {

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
     * The parent place of a sub-place.
     */
    public Place parent;

    public Place() {
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // parent is not written, so nesting is lost in the output.
            json.putOpt("id", id);
            json.putOpt("type", type);
            json.putOpt("name", name);
            json.putOpt("category", JsonUtils.toJsonObject(category));
            json.putOpt("code", code);
        } catch (JSONException ignored) {
        }
        return json;
    }


    /**
     * category is the category id and title becomes its name. The category object is kept even for
     * id 0, unlike the JSON constructor, which sets it to null.
     */
    public Place(String id, String name, String type, int category, String title) {
        this.id = id;
        this.category = new Category();
        this.category.id = category;
        this.category.name = title;
        this.type = type;
        this.name = name;
    }

    public Place(JSONObject json) {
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
                JSONArray categoriesArray = json.optJSONArray("categories");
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

            // The parent place is parsed when present.
            JSONObject parentJson = json.optJSONObject("parent");
            if (parentJson != null) {
                parent = new Place(parentJson);
            }
        }
    }

    @Override
    public String toJsonString() {
        return makeJSONObject().toString();
    }
}
