// Stand-in for MMKV (com.tencent.mmkv), written from the project's calls: each store is the app's
// SharedPreferences file "mmkv_<id>", since the served AAR needs its native library.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public final class MMKV {
    private static Context context;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        MMKV.context = context.getApplicationContext();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String id) {
        if (context == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV(context.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, boolean value) { return prefs.edit().putBoolean(key, value).commit(); }
    public boolean encode(String key, int value) { return prefs.edit().putInt(key, value).commit(); }
    public boolean encode(String key, long value) { return prefs.edit().putLong(key, value).commit(); }
    public boolean encode(String key, double value) { return prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit(); }
    public boolean encode(String key, String value) {
        return (value == null ? prefs.edit().remove(key) : prefs.edit().putString(key, value)).commit();
    }
    public boolean encode(String key, byte[] value) {
        return encode(key, value == null ? null : android.util.Base64.encodeToString(value, android.util.Base64.NO_WRAP));
    }

    public boolean decodeBool(String key, boolean defaultValue) { return prefs.getBoolean(key, defaultValue); }
    /**
     * Reading a key with another type than it was written with throws ClassCastException from
     * SharedPreferences in this stub, whereas MMKV itself does not throw on such a read.
     */
    public int decodeInt(String key, int defaultValue) { return prefs.getInt(key, defaultValue); }
    public long decodeLong(String key, long defaultValue) { return prefs.getLong(key, defaultValue); }
    public double decodeDouble(String key, double defaultValue) {
        return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key, 0)) : defaultValue;
    }
    public String decodeString(String key, String defaultValue) { return prefs.getString(key, defaultValue); }
    public byte[] decodeBytes(String key, byte[] defaultValue) {
        String s = prefs.getString(key, null);
        return s == null ? defaultValue : android.util.Base64.decode(s, android.util.Base64.NO_WRAP);
    }

    public void clearAll() { prefs.edit().clear().commit(); }
}
