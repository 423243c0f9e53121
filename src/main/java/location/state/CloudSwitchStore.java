/*
 * Gives static access to one key-value store that is created on first use and never throws to
 * callers. Each getter logs any exception and returns the caller's default. Each put writes and
 * then saves at once. The store name is chosen on the first access from
 * LocationStatus.isStarted(), so the started flag at that moment decides which store every later
 * call uses.
 */
package location.state;

import com.amap.location.support.storage.KeyValueStorer;

import app.log.LogHelper;
import platform.HandlerFactory;

public class CloudSwitchStore {

    private static KeyValueStorer storer;

    public static String getString(String key, String def) {
        try {
            return getStorer().getString(key, def);
        } catch (Exception e) {
            LogHelper.logError(e);
            return def;
        }
    }

    public static boolean getBoolean(String key, boolean def) {
        try {
            return getStorer().getBoolean(key, def);
        } catch (Exception e) {
            LogHelper.logError(e);
            return def;
        }
    }

    public static long getLong(String key, long def) {
        try {
            return getStorer().getLong(key, def);
        } catch (Exception e) {
            LogHelper.logError(e);
            return def;
        }
    }

    public static void putBoolean(String key, boolean value) {
        try {
            getStorer().putBoolean(key, value);
            getStorer().save();
        } catch (Exception e) {
            LogHelper.logError(e);
        }
    }

    public static void putString(String key, String value) {
        try {
            getStorer().putString(key, value);
            getStorer().save();
        } catch (Exception e) {
            LogHelper.logError(e);
        }
    }

    public static KeyValueStorer getStorer() {
        if (storer == null) {
            storer = HandlerFactory.getStorageFactory().create(LocationStatus.isStarted() ? "sp_switch_cloud_main" : "sp_switch_cloud");
        }
        return storer;
    }

    /**
     * Unlike the put methods, no save() follows the removal here.
     */
    public static void removeKey(String key) {
        try {
            getStorer().remove(key);
        } catch (Exception e) {
            LogHelper.logError(e);
        }
    }
}
