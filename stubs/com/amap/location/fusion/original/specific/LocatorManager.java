// Stand-in for the AMap location SDK's LocatorManager: the locators made so far, by key.
package com.amap.location.fusion.original.specific;

import java.util.HashMap;
import java.util.Map;

public final class LocatorManager {
    private static final LocatorManager INSTANCE = new LocatorManager();
    private final Map<String, Object> locators = new HashMap<>();

    public static LocatorManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object locator) {
        locators.put(key, locator);
    }

    /** The locator under key, or null. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        return (T) locators.get(key);
    }
}
