package com.tallano.location.toolkit.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link Geometry} consists of a single position.
 * <p>
 * A {@link org.json.JSONObject JSON string} representation as following:
 *
 * <pre>
 * {
 *     "type": "Point",
 *     "coordinates": [lon, lat]
 * }
 * </pre>
 */
public class PointGeometry implements Geometry<Coordinate> {

    public static final String TYPE = "Point";

    private Coordinate coordinates;

    /**
     * The constructor.
     * <p>
     * Use a {@link Coordinate} as argument.
     *
     * @param point A {@link Coordinate} representation for Geometry.
     */
    public PointGeometry(Coordinate point) {
        this.coordinates = point;
    }

    /**
     * Leaves coordinates null until setCoordinates is called, and makeJSONObject needs them set.
     */
    public PointGeometry() {
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject o = new JSONObject();
        try {
            o.put("type", getType());
            // Writes only [lon, lat]; the coordinate's altitude is not part of the output.
            o.put("coordinates", coordinates.toJsonArray());
        } catch (JSONException e) {
            // A JSON failure yields null rather than a partial object, so callers must handle
            // null.
            return null;
        }
        return o;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public Coordinate getCoordinates() {
        return coordinates;
    }

    @Override
    public void setCoordinates(Coordinate coordinates) {
        this.coordinates = coordinates;
    }
}
