/*
 * Static helpers that read the config without throwing on missing keys. An absent part becomes an
 * empty object, or leaves the strategy's values as they were.
 */
package location.netconfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Reads the network locator's part of the cloud config: the product settings ("product"), the
 * request parameters ("params") and the request intervals ("interval", "lowPowerInterval").
 */
public final class NetworkConfigParser {

    public static JSONObject parseProductConfig(JSONObject configuration) {
        JSONObject product = configuration != null ? configuration.optJSONObject("product") : null;
        // Returns an empty object, never null, so callers can read the result without a null
        // check.
        return product != null ? product : new JSONObject();
    }

    public static JSONObject createExtras() {
        return new JSONObject();
    }

    public static void applyConfig(JSONObject configuration, JSONObject params, RequestStrategy strategy) {
        if (configuration == null) {
            return;
        }
        JSONObject given = configuration.optJSONObject("params");
        if (given != null) {
            Iterator<String> keys = given.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // Overwrites any value params already holds under the same key; a put that
                    // fails is skipped and the other keys still copy.
                    params.put(key, given.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
        // A missing key keeps the current value, e.g. a new outdoor strategy stays at 10000.
        strategy.interval = configuration.optLong("interval", strategy.interval);
        strategy.lowPowerInterval = configuration.optLong("lowPowerInterval", strategy.lowPowerInterval);
    }
}
