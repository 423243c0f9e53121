package result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a check of a location found: code 0 for nothing wrong, else the finding's code, with the
 * kind of check, its value and a message.
 */
public class LocationResult {

    public int code;
    public int type;
    public int value;
    public String message = "";

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("type", type);
            json.put("value", value);
            json.put("message", message);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
