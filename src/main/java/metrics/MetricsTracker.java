/*
 * Collects values into consecutive time windows on the uptime clock, with one deque of windows per
 * key. addValue trims the key, finds or creates its deque, opens a new window when the newest one
 * has ended, and adds the value to that newest window. Subclasses choose the window type through
 * createMetrics.
 */
package metrics;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.mapbox.android.core.metrics.Metrics;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

/**
 * Keeps, per key, a deque of metrics that each cover a time window; values are added to the
 * newest window.
 */
public abstract class MetricsTracker {

    public Map<String, Deque<Metrics>> metricsByName;
    // length of one metrics window in milliseconds
    public long timeOffset;

    public void addValue(String key, long value) {
        long msInUnixUptime = SystemClock.uptimeMillis();
        Metrics currentMetrics;
        synchronized (this) {
            Deque<Metrics> metricsByKey = getDequeFor(key.trim());
            // A window's end is exclusive. With timeOffset 1000 and the newest window ending at
            // 5000, a call at 5000 opens a new window from 5000 to 6000.
            if (msInUnixUptime >= metricsByKey.getLast().getEnd()) {
                metricsByKey.add(createMetrics(msInUnixUptime, timeOffset + msInUnixUptime));
            }
            currentMetrics = metricsByKey.getLast();
        }
        // Runs outside the lock, on the window that was chosen while the lock was held.
        currentMetrics.add(value);
    }

    @NonNull
    public final Deque<Metrics> getDequeFor(@NonNull String trim) {
        Deque<Metrics> metricsByKey = this.metricsByName.get(trim);
        if (metricsByKey == null) {
            metricsByKey = new ArrayDeque<>();
            this.metricsByName.put(trim, metricsByKey);
        }
        // Ensures the deque is never empty, so addValue can call getLast without a
        // NoSuchElementException.
        if (metricsByKey.isEmpty()) {
            long msNow = SystemClock.uptimeMillis();
            metricsByKey.add(createMetrics(msNow, this.timeOffset + msNow));
        }
        return metricsByKey;
    }

    public abstract Metrics createMetrics(long start, long end);
}
