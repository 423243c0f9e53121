/*
 * Builds a FileData from the configuration JSON. appId is required, and every other field falls
 * back to a default when its key is absent. Each entry of the models array becomes a ModelBean.
 * Any exception during parsing gives null rather than a partly filled object.
 */
package util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.device.config.FileData;

/**
 * Reads the SDK configuration (decoded file text) as JSON: appId, packageNameArray
 * (comma-separated), serverType, updateTimeStamp, defaultModel, defaultMethod,
 * followMethodFlag and models [{model, method, internalModel, bodyIndexFlag}]. Null when the
 * text is empty or not such an object.
 */
public final class FileParser {

    private FileParser() {
    }

    public static FileData parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(text);
            // Text that is valid JSON but has no appId is not taken as a configuration, so it also
            // gives null.
            if (!o.has("appId")) {
                return null;
            }
            FileData d = new FileData();
            d.setAppId(o.getString("appId"));
            d.setPackageNameArray(o.optString("packageNameArray", ""));
            // serverType defaults to 1, the other numbers to 0 and the strings to empty text;
            // {"appId":"a"} gives serverType 1 and an empty model list.
            d.setServerType(o.optInt("serverType", 1));
            d.setUpdateTimeStamp(o.optLong("updateTimeStamp", 0));
            d.setDefaultModel(o.optString("defaultModel", ""));
            d.setDefaultMethod(o.optInt("defaultMethod", 0));
            d.setFollowMethodFlag(o.optInt("followMethodFlag", 0));
            List<FileData.ModelBean> models = new ArrayList<>();
            JSONArray arr = o.optJSONArray("models");
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    // getJSONObject throws on an entry that is not an object, which falls to the
                    // catch and discards the whole configuration.
                    JSONObject m = arr.getJSONObject(i);
                    FileData.ModelBean b = new FileData.ModelBean();
                    b.setModel(m.optString("model", ""));
                    b.setMethod(m.optInt("method", 0));
                    b.setInternalModel(m.optString("internalModel", ""));
                    b.setBodyIndexFlag(m.optLong("bodyIndexFlag", 0));
                    models.add(b);
                }
            }
            // Set even when the key is missing, so callers get an empty list rather than null.
            d.setModels(models);
            return d;
        } catch (Exception e) {
            return null;
        }
    }
}
