// Stand-in for an AMap location SDK internal: the magnetometer's channel, passing samples on to the fusion at most 40 times a second.
package com.amap.location.fusion.sensor;

public class MagneticChannel {

    public interface MagneticCallback {
        void onSample(long timestamp, float[] sample);
    }

    private final SensorChannel channel;

    public MagneticChannel(final MagneticCallback callback) {
        channel = new SensorChannel(new SensorChannel.SampleCallback() {
            @Override
            public void onSample(long timestamp, float[] sample) {
                callback.onSample(timestamp, sample);
            }
        });
    }

    public void push(long timestamp, float[] sample) {
        channel.push(timestamp, sample);
    }
}
