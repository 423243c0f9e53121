/*
 * Holds an ordered list of coordinates as a line geometry and writes it as a GeoJSON-style object.
 * Each point becomes a [longitude, latitude] pair from Coordinate.toJsonArray, so altitude is not
 * written. The list is stored by reference, with no copy made in the setter or the getter.
 */
package com.tallano.location.toolkit.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link Geometry} consists of an array of positions.
 * <p>
 * A {@link org.json.JSONObject JSON string} representation as following:
 *
 * <pre>
 * {
 *     "type": "LineString",
 *     "coordinates": [[lon, lat], ...]
 * }
 * </pre>
 */
public class LineStringGeometry implements Geometry<List<Coordinate>> {

    public static final String TYPE = "LineString";

    private List<Coordinate> coordinates;

    @Override
    public JSONObject makeJSONObject() {
        JSONObject o = new JSONObject();
        try {
            o.put("type", getType());
            // A null or empty list leaves out the "coordinates" key, so the output is only
            // {"type":"LineString"}.
            if (coordinates != null && coordinates.size() > 0) {
                JSONArray c = new JSONArray();
                for (Coordinate p : coordinates) {
                    c.put(p.toJsonArray());
                }
                o.put("coordinates", c);
            }
        } catch (JSONException e) {
            return null;
        }
        return o;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public List<Coordinate> getCoordinates() {
        return coordinates;
    }

    @Override
    public void setCoordinates(List<Coordinate> coordinates) {
        this.coordinates = coordinates;
    }
}
