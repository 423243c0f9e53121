// Stand-in for the AMap location SDK support layer's KeyValueStorer (a key-value store); the app implements it.
package com.amap.location.support.storage;

import java.util.Map;

public interface KeyValueStorer {
    void putBoolean(String key, boolean value);

    void putDouble(String key, double value);

    void putFloat(String key, float value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    void remove(String key);

    boolean getBoolean(String key, boolean def);

    double getDouble(String key, double def);

    float getFloat(String key, float def);

    int getInt(String key, int def);

    long getLong(String key, long def);

    String getString(String key, String def);

    void save();

    void clear();

    Map<String, ?> getAll();
}
