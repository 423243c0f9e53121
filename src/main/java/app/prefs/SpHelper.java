/*
 * Gives static access to one private SharedPreferences file named by prefsName. Each method opens
 * the file on first use and caches it in prefs, so the context passed to later calls is ignored.
 * Writes use commit, which saves synchronously, and its result is discarded.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SpHelper {
    /**
     * Changing this after prefs is cached has no effect on reads or writes.
     */
    public static String prefsName="vpsdk";
    public static SharedPreferences prefs;

    public static void clearPrefs(Context context){
        if (prefs==null){
            prefs=context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        }
        // Removes every key in the file, including the feature flags that DeviceFeatures reads.
        prefs.edit().clear().commit();
    }


    public static boolean getBoolean(Context context, String key, boolean def){
        if (prefs==null){
            prefs=context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        }
        // Returns def when the key is absent.
        return prefs.getBoolean(key, def);
    }

    public static int getInt( Context context,  String key,   int s_defValue)
    {
        if (prefs==null){
            prefs=context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        }
        return prefs.getInt(key, s_defValue);
    }

    public static String getString(Context context, String key, String def)
    {
        if (prefs==null){
            prefs=context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        }
        return prefs.getString(key, def);
    }


    public static void putBoolean2(Context context, String key, boolean value)
    {
        if (prefs==null){
            prefs=context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        }
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void putInt2(Context context, String key, int value) {
        if (prefs==null){
            prefs=context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(key, value).commit();
    }

    public static void putString2(Context context, String key, String value) {
        if (prefs==null){
            prefs=context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).commit();
    }
}
