/*
 * Holds a product's name, version and comment lines and turns them into a JSON object for location
 * reports.
 */
package app.location.report;

import com.tallano.location.toolkit.model.MakeJSONObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo implements MakeJSONObject {

    public String name;

    public String version;

    public String[] comments;


    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("name", name);
            obj.putOpt("version", version);
            JSONArray array = new JSONArray();
            // A null or empty comments array still yields an empty JSON array, so the key is
            // written even with no comments; note the array goes under the singular key comment.
            if (comments != null && comments.length > 0) {
                for (String comment : comments) {
                    array.put(comment);
                }
            }

            obj.putOpt("comment", array);
        } catch (JSONException ignore) {

        }

        return obj;
    }
}
