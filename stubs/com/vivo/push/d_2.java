// Stand-in for a vivo push SDK internal (R8 name d_2): a command's parameters by key.
package com.vivo.push;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class d_2 {
    private final Map<String, Object> values = new HashMap<>();

    public void a(String key, int value) {
        values.put(key, value);
    }

    public void a(String key, ArrayList<String> value) {
        values.put(key, value);
    }

    public int b(String key, int def) {
        Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : def;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<String> c(String key) {
        Object v = values.get(key);
        return v instanceof ArrayList ? (ArrayList<String>) v : null;
    }
}
