// Stand-in for the AMap location SDK's DbValues (column values of one row), under the package the code names.
package app.values;

import java.util.HashMap;

public class DbValues {
    public final HashMap<String, Object> map = new HashMap<>();

    public void clear() {
        map.clear();
    }

    public void putInt(String key, int value) {
        map.put(key, value);
    }

    public void putLong(String key, long value) {
        map.put(key, value);
    }

    public void putString(String key, String value) {
        map.put(key, value);
    }
}
