/*
 * Holds one shared JSON object that every getter reads; each getter answers the caller's default
 * when a key is absent or holds the wrong kind of value. register runs a task's onStart and then
 * onConfigChanged, once.
 */
package config;

import android.os.Handler;
import android.os.Looper;

import com.amap.location.support.handler.AmapLooper;

import org.json.JSONObject;

/**
 * The location SDK's cloud config: a JSON object of named settings. Every getter answers its
 * default for a key the config lacks (none comes from a cloud here). A task registered for a key
 * applies it on its looper at registration.
 */
public final class ConfigManager {

    public static final ConfigManager INSTANCE = new ConfigManager();

    public JSONObject config = new JSONObject();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static JSONObject getBasicConfig() {
        return INSTANCE.config;
    }

    public void register(final ScheduledTask task, AmapLooper looper) {
        // The task runs on the looper's thread when the AmapLooper wraps an Android Looper.
        // Otherwise, including for a null looper, it runs at once on the calling thread, before
        // register returns.
        post(looper, new Runnable() {
            @Override
            public void run() {
                task.onStart();
                task.onConfigChanged();
            }
        });
    }

    public static void post(AmapLooper looper, Runnable runnable) {
        Object androidLooper = looper != null ? looper.getAndroidLooperObject() : null;
        if (androidLooper instanceof Looper) {
            new Handler((Looper) androidLooper).post(runnable);
        } else {
            runnable.run();
        }
    }

    public JSONObject getConfig(String key, JSONObject def) {
        // A key holding anything other than a JSON object yields def; the four methods below
        // answer the same way.
        JSONObject value = config.optJSONObject(key);
        return value != null ? value : def;
    }

    public JSONObject getJson(String key, JSONObject def) {
        return getConfig(key, def);
    }

    public JSONObject getJsonObject(String key, JSONObject def) {
        return getConfig(key, def);
    }

    public JSONObject getJSONObject(String key, JSONObject def) {
        return getConfig(key, def);
    }

    public JSONObject optJSONObject(String key, JSONObject def) {
        return getConfig(key, def);
    }

    public String getString(String key, String def) {
        return config.has(key) ? config.optString(key, def) : def;
    }

    public boolean getBoolean(String key, boolean def) {
        return config.optBoolean(key, def);
    }

    public int getInt(String key, int def) {
        // optInt converts numbers, so a stored 2.9 answers 2.
        return config.optInt(key, def);
    }

    public long getLong(String key, long def) {
        return config.optLong(key, def);
    }
}
