/*
 * Parses a place-detail JSON object into an id, a LocationInfo, tags and events, and writes a
 * subset of these back out as JSON. The parsing constructor hands address, position and place to
 * the Address, LocationFix and Place constructors, and reads nearby places, tags and events
 * inline. The shared config's serviceMode decides whether the parsed place is stored as main and
 * sub or as place.
 */
package com.tallano.location.toolkit.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.location5.ConfigHolder;
import app.location5.JsonUtils;

import app.location.report.GeoEvent;

/**
 * The place detail which it contains the location, tags and events of the place.
 */
public class PlaceDetail implements MakeJSONObject, Serializable {

    /**
     * The place id to request.
     */
    public String id;

    /**
     * The tags of the place.
     */
    public List<LocationTag> tags;

    /**
     * The events of the place.
     */
    public List<GeoEvent> events;

    /**
     * The location information of the place.
     */
    public LocationInfo location;

    /**
     * The position source of the place.
     */
    public String source;

    /**
     * Constructs a new PlaceDetail instance with place id.
     *
     * @param id The place id to request
     */
    public PlaceDetail(String id) {
        // Every other field stays null here, and makeJSONObject then leaves out id and source
        // because putOpt skips null values.
        this.id = id;
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("id", id);
            json.putOpt("source", source);
            // Any key whose JsonUtils conversion returns null is also left out, because putOpt
            // ignores null values.
            json.putOpt("tags", JsonUtils.toJsonArray(tags));
            json.putOpt("events", JsonUtils.toJsonArray(events));
            json.putOpt("location", JsonUtils.toJsonObject(location));
        } catch (JSONException ignored) {
        }
        return json;
    }

    public PlaceDetail(JSONObject o, String detailStyle) {
        // A null input leaves every field null, id included.
        if (o == null) return;

        // optString returns "" for a missing key, so after parsing a non-null object id is never
        // null.
        id = o.optString("id");

        JSONObject locationObject = o.optJSONObject("location");
        if (locationObject != null) {
            location = new LocationInfo();

            JSONObject addressObject = locationObject.optJSONObject("address");
            if (addressObject != null) {
                location.address = new Address(addressObject);
            }

            // optLong gives 0 when the timestamp is absent.
            location.timestamp = locationObject.optLong("timestamp");

            JSONObject positionObject = locationObject.optJSONObject("position");
            if (positionObject != null) {
                location.position = new LocationFix(positionObject);
                // source is copied from the position object, so it stays null when there is no
                // position.
                source = positionObject.optString("source");
            }

            JSONObject placeObject = locationObject.optJSONObject("place");
            if (placeObject != null) {
                Place place = new Place(placeObject);

                // In service mode 1 the place is split into a main and a sub place.
                if (ConfigHolder.getInstance().getConfig().serviceMode == 1) {
                    // Example: a place "Gate 3" whose parent is "Terminal A" gives main = Terminal
                    // A and sub = Gate 3. A place with no parent becomes main, and sub is null.
                    Place parent = place.parent;
                    if (parent != null) {
                        location.main = parent;
                        location.sub = place;
                    } else {
                        location.main = place;
                        location.sub = null;
                    }
                } else {
                    // In any other mode the whole place, parent included, goes into place, and
                    // main and sub stay null.
                    location.place = place;
                }
            }

            JSONArray nearbyPlacesArray = locationObject.optJSONArray("nearbyPlaces");
            if (nearbyPlacesArray != null && nearbyPlacesArray.length() > 0) {

                // A missing or empty array leaves nearbyPlaces null rather than an empty list.
                location.nearbyPlaces = new ArrayList<NearbyPlace>();
                for (int i = 0; i < nearbyPlacesArray.length(); i++) {
                    try {
                        // A non-object element makes this cast throw ClassCastException. The catch
                        // below then skips that element, and the loop continues with the next one.
                        // Because add comes last, a failure partway through drops the whole place.
                        JSONObject json = (JSONObject) nearbyPlacesArray.opt(i);
                        if (json != null) {
                            NearbyPlace nearbyPlace = new NearbyPlace();

                            nearbyPlace.name = json.optString("name");
                            nearbyPlace.type = json.optString("type");
                            JSONArray categoriesArray = json.optJSONArray("categories");
                            if (categoriesArray != null && categoriesArray.length() > 0) {
                                nearbyPlace.categories = new ArrayList<Category>();
                                for (int j = 0; j < categoriesArray.length(); j++) {
                                    JSONObject categoriesObject = (JSONObject) categoriesArray.opt(j);
                                    if (categoriesObject != null) {
                                        Category category = new Category();
                                        // Categories are read inline rather than through
                                        // Category(JSONObject). Entries with id 0 are kept here,
                                        // while Place drops a category whose id is 0.
                                        category.id = categoriesObject.optInt("id", 0);
                                        category.name = categoriesObject.optString("name");
                                        nearbyPlace.categories.add(category);
                                    }
                                }
                            }
                            JSONObject distanceObject = json.optJSONObject("distance");
                            if (distanceObject != null) {
                                // Only the "line" distance is read. optDouble returns NaN when
                                // that key is absent.
                                nearbyPlace.distance = distanceObject.optDouble("line");
                            }
                            location.nearbyPlaces.add(nearbyPlace);

                        }
                    } catch (Exception ignored) {

                    }
                }
            }
        }

        JSONArray tagsArray = o.optJSONArray("tags");
        if (tagsArray != null && tagsArray.length() > 0) {
            tags = new ArrayList<LocationTag>();
            for (int i = 0; i < tagsArray.length(); i++) {
                // This loop and the events loop have no try, so a non-object element throws
                // ClassCastException out of the constructor.
                JSONObject json = (JSONObject) tagsArray.opt(i);
                if (json != null) {
                    LocationTag tag = new LocationTag(json.optString("id"), json.optString("name"));
                    tags.add(tag);
                }
            }
        }

        JSONArray eventsArray = o.optJSONArray("events");
        if (eventsArray != null && eventsArray.length() > 0) {
            events = new ArrayList<GeoEvent>();
            for (int i = 0; i < eventsArray.length(); i++) {
                JSONObject json = (JSONObject) eventsArray.opt(i);
                if (json != null) {
                    GeoEvent event = new GeoEvent();
                    event.id = json.optString("id");
                    event.name = json.optString("name");
                    event.type = json.optString("type");

                    // Any missing time field defaults to 0 via optLong.
                    event.timestamp = json.optLong("timestamp");
                    event.startTime = json.optLong("startTime");
                    event.endTime = json.optLong("endTime");

                    events.add(event);
                }
            }
        }
    }

    /**
     * A new JSON object is built on every call, so the string shows the current field values.
     */
    public String toJsonString() {
        return makeJSONObject().toString();
    }
}
