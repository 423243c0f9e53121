package util;

import android.content.Context;
import android.content.SharedPreferences;

/** Times (ms) kept per key across launches, e.g. when the configuration was last fetched. */
public final class TimestampCache {

    private final SharedPreferences prefs;

    private TimestampCache(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static TimestampCache create(Context context) {
        return new TimestampCache(context.getSharedPreferences("qn_sdk_timestamps", Context.MODE_PRIVATE));
    }

    public long get(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
