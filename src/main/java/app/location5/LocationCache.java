/*
 * Stores the latest location JSON and its id, with a write time, in SharedPreferences. Each read
 * rebuilds a PlaceDetail only while the entry is at most one hour old. There are two independent
 * slots: the fast slot lives in a fixed preferences file, and the regular slot in a file named by
 * the caller's pubid. cacheLocation and loadLocation must therefore get the same pubid. Every
 * error is swallowed, so writes are dropped and reads return null.
 */
package app.location5;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallano.location.toolkit.model.PlaceDetail;

import org.json.JSONObject;

public class LocationCache {

    /**
     * The fast slot and the regular slot each use three keys, written together through one editor.
     */
    private static final String KEY_CACHED_FAST_LOCATION = "cached_fast_location";
    private static final String KEY_CACHED_FAST_LOCATION_ID = "cached_fast_location_id";
    private static final String KEY_CACHED_FAST_TIMESTAMP = "cached_fast_location_timestamp";

    private static final String KEY_CACHED_LOCATION = "cached_location";
    private static final String KEY_CACHED_LOCATION_ID = "cached_location_id";
    private static final String KEY_CACHED_TIMESTAMP = "cached_location_timestamp";


    public static void cacheFastLocation(String locationJson, String locationId, Context context) {
        try {
            String appKey = "com.tallano.location.appkey";
            // The preferences file is named by this literal string.
            SharedPreferences sharedPreferences = context.getSharedPreferences(appKey, Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(KEY_CACHED_FAST_LOCATION, locationJson);
                editor.putString(KEY_CACHED_FAST_LOCATION_ID, locationId);
                editor.putLong(KEY_CACHED_FAST_TIMESTAMP, System.currentTimeMillis());
                // apply() persists asynchronously and reports no failure, so a lost write surfaces
                // only as a cache miss later.
                editor.apply();
            }
        } catch (Throwable e) {
        }

    }

    public static PlaceDetail loadFastLocation(Context context) {
        try {
            String appKey = "com.tallano.location.appkey";
            SharedPreferences sharedPreferences = context.getSharedPreferences(appKey, Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                String locationJson = sharedPreferences.getString(KEY_CACHED_FAST_LOCATION, "");
                String locationId = sharedPreferences.getString(KEY_CACHED_FAST_LOCATION_ID, "");
                long timestamp = sharedPreferences.getLong(KEY_CACHED_FAST_TIMESTAMP, 0L);
                // With nothing cached the timestamp is 0, so the age is the whole epoch time and
                // the entry counts as expired. Example: written at t and read at t + 3,600,001 ms
                // gives null, while at t + 3,600,000 ms it is still used.
                if (System.currentTimeMillis() - timestamp > 3600 * 1000L) {
                    return null;
                } else {
                    JSONObject json = null;

                    try {
                        json = new JSONObject(locationJson);
                        return new PlaceDetail(json, locationId);
                    } catch (Exception e) {
                        // Empty or unparsable JSON still gives a non-null PlaceDetail, built from
                        // a null JSON object and the stored id.
                        return new PlaceDetail(null, locationId);
                    }
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public static void cacheLocation(String locationJson, String locationId, Context context, String pubid) {
        try {
            // Each distinct pubid keeps its own cached location in a separate preferences file.
            SharedPreferences sharedPreferences = context.getSharedPreferences(pubid, Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(KEY_CACHED_LOCATION, locationJson);
                editor.putString(KEY_CACHED_LOCATION_ID, locationId);
                editor.putLong(KEY_CACHED_TIMESTAMP, System.currentTimeMillis());
                editor.apply();
            }
        } catch (Throwable e) {
        }

    }

    public static PlaceDetail loadLocation(Context context, String pubid) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(pubid, Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                String locationJson = sharedPreferences.getString(KEY_CACHED_LOCATION, "");
                String locationId = sharedPreferences.getString(KEY_CACHED_LOCATION_ID, "");
                long timestamp = sharedPreferences.getLong(KEY_CACHED_TIMESTAMP, 0L);
                // Same one-hour rule as the fast slot, with 0 standing for never written.
                if (System.currentTimeMillis() - timestamp > 3600 * 1000L) {
                    return null;
                } else {
                    JSONObject json = null;

                    try {
                        json = new JSONObject(locationJson);
                        return new PlaceDetail(json, locationId);
                    } catch (Exception e) {
                        return new PlaceDetail((JSONObject) null, locationId);
                    }
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }
}
