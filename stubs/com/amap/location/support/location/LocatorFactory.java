// Stand-in for the AMap location SDK support layer's LocatorFactory: locator classes registered by key; create makes one (no-arg constructor) and registers it with LocatorManager.
package com.amap.location.support.location;

import com.amap.location.fusion.original.specific.LocatorManager;

import java.util.HashMap;
import java.util.Map;

public final class LocatorFactory {
    private static final LocatorFactory INSTANCE = new LocatorFactory();
    private final Map<String, Class<?>> classes = new HashMap<>();

    public static LocatorFactory getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Class<?> locatorClass) {
        classes.put(key, locatorClass);
    }

    public synchronized void remove(String key) {
        classes.remove(key);
    }

    /** A new locator of the class registered under key, or null. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T create(String key) {
        Class<?> c = classes.get(key);
        if (c == null) return null;
        try {
            Object locator = c.getDeclaredConstructor().newInstance();
            LocatorManager.getInstance().put(key, locator);
            return (T) locator;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
