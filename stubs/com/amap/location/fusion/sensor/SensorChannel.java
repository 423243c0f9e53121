// Stand-in for an AMap location SDK internal: a sensor channel that passes samples on to the fusion at most 40 times a second.
package com.amap.location.fusion.sensor;

public class SensorChannel {

    public interface SampleCallback {
        void onSample(long timestamp, float[] sample);
    }

    /** 1 s / 40 in nanoseconds. */
    public static final long PERIOD_NANOS = 25000000L;

    private final SampleCallback callback;
    private long last = Long.MIN_VALUE;

    public SensorChannel(SampleCallback callback) {
        this.callback = callback;
    }

    public void push(long timestamp, float[] sample) {
        if (last != Long.MIN_VALUE && timestamp - last < PERIOD_NANOS) {
            return;
        }
        last = timestamp;
        callback.onSample(timestamp, sample);
    }
}
