/*
 * Turns MakeJSONObject items into org.json values by calling each item's makeJSONObject. A null
 * item or list gives null, and so does an empty list, never an empty array, so callers must handle
 * null.
 */
package app.location5;

import com.tallano.location.toolkit.model.MakeJSONObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils {
    public static JSONArray toJsonArray(List<? extends MakeJSONObject> items) {
        JSONArray array = null;
        if (null == items) {
            return null;
        }
        if (items.size() == 0) {
            return null;
        }

        array = new JSONArray();
        for (MakeJSONObject item : items) {
            array.put(item.makeJSONObject());
        }
        return array;
    }

    public static JSONObject toJsonObject(MakeJSONObject item) {
        if (null == item) {
            return null;
        }

        return item.makeJSONObject();
    }
}
