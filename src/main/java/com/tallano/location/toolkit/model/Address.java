/*
 * Holds a location's address fields plus an optional building and bounding area, and converts them
 * to and from JSON. The JSON constructor reads each text field by its key and builds Place objects
 * for the two nested objects when they are present. makeJSONObject writes the same keys back, with
 * the nested places serialized by their own makeJSONObject.
 */
package com.tallano.location.toolkit.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reverse-geocoded address of a location, from country down to room.
 */
public class Address implements MakeJSONObject, Serializable {

    public String name;
    public String description;
    public String country;
    public String countryCode;
    public String province;
    public String provinceCode;
    public String city;
    public String cityCode;
    public String district;
    public String districtCode;
    public String township;
    public String street;
    public String houseNumber;
    public String postCode;
    public String floor;
    public String room;

    /**
     * The building the location is in.
     */
    public Place building;

    /**
     * The area that bounds the location.
     */
    public Place boundingArea;

    public Address() {
    }

    public Address(JSONObject o) {
        // A null object leaves every field null, just as the no-argument constructor does.
        if (o == null) return;
        // optString gives an empty string for a missing key, so parsed fields are never null. A
        // key absent from the input therefore comes back out of makeJSONObject as an empty string.
        name = o.optString("name");
        description = o.optString("description");
        country = o.optString("country");
        countryCode = o.optString("countryCode");
        province = o.optString("province");
        provinceCode = o.optString("provinceCode");
        city = o.optString("city");
        cityCode = o.optString("cityCode");
        district = o.optString("district");
        districtCode = o.optString("districtCode");
        township = o.optString("township");
        street = o.optString("street");
        houseNumber = o.optString("houseNumber");
        postCode = o.optString("postCode");
        floor = o.optString("floor");
        room = o.optString("room");
        JSONObject buildingObject = o.optJSONObject("building");
        // A missing or non-object value leaves building null instead of failing.
        if (buildingObject != null) {
            building = new Place(buildingObject);
        }
        JSONObject areaObject = o.optJSONObject("boundingArea");
        if (areaObject != null) {
            boundingArea = new Place(areaObject);
        }
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so fields that were never set, as after the no-argument
            // constructor, are left out of the output instead of being written as JSON null.
            json.putOpt("name", name);
            json.putOpt("description", description);
            json.putOpt("country", country);
            json.putOpt("countryCode", countryCode);
            json.putOpt("province", province);
            json.putOpt("provinceCode", provinceCode);
            json.putOpt("city", city);
            json.putOpt("cityCode", cityCode);
            json.putOpt("district", district);
            json.putOpt("districtCode", districtCode);
            json.putOpt("township", township);
            json.putOpt("street", street);
            json.putOpt("houseNumber", houseNumber);
            json.putOpt("postCode", postCode);
            json.putOpt("floor", floor);
            json.putOpt("room", room);
            json.putOpt("building", building != null ? building.makeJSONObject() : null);
            json.putOpt("boundingArea", boundingArea != null ? boundingArea.makeJSONObject() : null);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
