package com.tallano.location.toolkit.model;

import android.text.TextUtils;
import android.util.Base64;

import java.io.Serializable;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import app.location5.SerializationUtils;

/**
 * The relationship between the user and geo-fence.
 * <p>
 * It has the geo-fence basic information, the event type and the event tag.
 */
public class GeoFenceEvent implements MakeJSONObject, Serializable {

    /**
     * The event type which user entered, exited or stayed inside the geo-fence.
     */
    public GeoFenceEventType type;

    /**
     * The event tag, online or offline.
     */
    public GeoFenceTag tag;

    /**
     * The geo-fence of this event.
     */
    public GeoFence fence;

    public GeoFenceEvent() {

    }

    /**
     * Restores an instance from its serialized form encoded as Base64.
     *
     * @param event The serialized event encoded as Base64.
     * @return The restored instance.
     */
    public static GeoFenceEvent fromBase64(String event) {
        // Base64.decode throws IllegalArgumentException for malformed input, and nothing here
        // catches it.
        byte[] bytes = Base64.decode(event, Base64.DEFAULT);
        return SerializationUtils.deserialize(bytes, GeoFenceEvent.class);
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject json = new JSONObject();

        // fence, type and tag must all be set. A null fence, or a switch on a null enum, throws
        // into the catch below and the method returns null.
        try {
            json.put("geofence", fence.makeJSONObject());
            // These strings must match the ones the parsing constructors accept: OUT is "exit",
            // STAY is "inside", ENTER is "enter".
            switch (type) {
                case OUT:
                    json.put("detection", "exit");
                    break;

                case STAY:
                    json.put("detection", "inside");
                    break;

                case ENTER:
                    json.put("detection", "enter");
                    break;

                default:
                    break;
            }

            switch (tag) {
                case ONLINE:
                    json.put("tag", "online");
                    break;

                case OFFLINE:
                    json.put("tag", "offline");
                    break;

                default:
                    break;
            }

            return json;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * fromBase64 reverses this. Both use Base64.DEFAULT, whose output wraps lines.
     */
    public String toBase64() {
        byte[] bytes = SerializationUtils.serialize(this);
        byte[] encode = Base64.encode(bytes, Base64.DEFAULT);
        return (bytes != null) ? new String(encode, Charset.defaultCharset()) : "";
    }

    /**
     * Constructs an instance with the geo-fence JSONObject string.
     *
     * @param o The geo-fence JSONObject string to parse.
     * @throws JSONException If JSONObject error.
     */
    public GeoFenceEvent(String o) throws JSONException {
        // Malformed text throws JSONException from the JSONObject constructor.
        this(new JSONObject(o));
    }

    /**
     * Constructs an instance with the geo-fence JSONObject.
     *
     * @param o The geo-fence JSONObject to parse.
     */
    public GeoFenceEvent(JSONObject o) {
        // Only the fence id and name are read. An unknown "detection" leaves type null, and an
        // empty or unknown "tag" leaves tag null.
        JSONObject geofenceJson = o.optJSONObject("geofence");
        if (geofenceJson != null) {
            fence = new GeoFence();
            fence.id = geofenceJson.optString("id");
            fence.name = geofenceJson.optString("name");
        }

        String typeString = o.optString("detection");
        switch (typeString) {
            case "enter":
                type = GeoFenceEventType.ENTER;
                break;

            case "inside":
                type = GeoFenceEventType.STAY;
                break;

            case "exit":
                type = GeoFenceEventType.OUT;
                break;

            default:
                break;
        }

        String tagString = o.optString("tag");
        if (!TextUtils.isEmpty(tagString)) {
            switch (tagString) {
                case "online":
                    tag = GeoFenceTag.ONLINE;
                    break;

                case "offline":
                    tag = GeoFenceTag.OFFLINE;
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Reads tenant, application and validTime in addition to id and name. The tag comes from the
     * caller, not from the JSON.
     */
    public GeoFenceEvent(JSONObject o, GeoFenceTag geoFenceTag) {
        JSONObject geofenceJson = o.optJSONObject("geofence");
        if (geofenceJson != null) {
            fence = new GeoFence();
            fence.id = geofenceJson.optString("id");
            fence.name = geofenceJson.optString("name");
            fence.tenant = geofenceJson.optString("tenant");
            fence.application = geofenceJson.optString("application");
            fence.validTime = geofenceJson.optString("validTime");
        }

        String typeString = o.optString("detection");
        switch (typeString) {
            case "enter":
                type = GeoFenceEventType.ENTER;
                break;

            case "inside":
                type = GeoFenceEventType.STAY;
                break;

            case "exit":
                type = GeoFenceEventType.OUT;
                break;

            default:
                break;
        }

        tag = geoFenceTag;
    }
}
