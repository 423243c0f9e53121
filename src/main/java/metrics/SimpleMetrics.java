package metrics;

import com.mapbox.android.core.metrics.Metrics;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A {@link Metrics} implementation using {@link AtomicLong} as a way to store the the metric
 * value in a non blocking manner.
 */
public class SimpleMetrics implements Metrics {
    public final long start;
    public final long end;
    public final java.util.concurrent.atomic.AtomicLong value;

    public SimpleMetrics(long start, long end) {
        this(start, end, 0L);

    }

    /**
     * Reversed bounds are swapped, so start <= end always holds; e.g. (10, 5) stores start 5, end
     * 10.
     */
    public SimpleMetrics(long start, long end, long initialValue) {
        if (start > end) {
            this.start = end;
            this.end = start;
        } else {
            this.start = start;
            this.end = end;
        }
        this.value = new AtomicLong(initialValue);
    }

    @Override
    public long getStart() {
        return start;
    }

    @Override
    public long getEnd() {
        return end;
    }

    @Override
    public long getValue() {
        return this.value.get();
    }

    /**
     * Atomic, so concurrent adds from different threads are not lost.
     */
    @Override
    public void add(long value) {
        this.value.addAndGet(value);
    }
}
