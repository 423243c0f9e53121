/*
 * Keeps a process-wide map from each tag to the elapsed-realtime clock reading taken when that tag
 * was first recorded, gated by an enabled flag.
 */
package app.log;

import platform.HandlerFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogThrottle {
    public static final LogThrottle INSTANCE = new LogThrottle();
    public Map<String, Long> timestamps = new ConcurrentHashMap<>();
    public volatile boolean enabled;

    public static LogThrottle getInstance() {
        return INSTANCE;
    }

    /**
     * Clears all recorded times and then sets enabled, after which recordFirstSeen adds no
     * entries.
     */
    public void reset() {
        try {
            timestamps.clear();
        } catch (Exception e) {
            LogHelper.logError(e);
        }
        enabled = true;
    }

    /**
     * Stores a time only while enabled is false and only for a tag not yet present, so a repeated
     * tag keeps its earliest time.
     */
    public void recordFirstSeen(final String tag) {
        if (enabled) {
            return;
        }
        try {
            final Long first = timestamps.get(tag);
            if (first == null) {
                //record first seen time
                timestamps.put(tag, HandlerFactory.getClock().getElapsedRealtime());
            }
        } catch (Exception e) {
            LogHelper.logError(e);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

}
